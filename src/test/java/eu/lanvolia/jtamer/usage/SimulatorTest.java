/*
 * Drives a simulator event by event over three one-unit actions, with zero-arity fluents p, q and
 * r and the end goal q. It checks applicability, running actions, heuristic, reward and the goal
 * and done flags. It also checks the errors on bad events and the line counts of the two memory
 * dumps.
 */
package eu.lanvolia.jtamer.usage;

import static org.junit.jupiter.api.Assertions.*;

import eu.lanvolia.jtamer.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimulatorTest {
  /** Events 0/1 start/end a (makes p), 2/3 b (needs p, makes q), 4/5 c (needs r, never so). */
  final PlanTest.Build b = new PlanTest.Build();
  final tamer_fluent p = b.fluent("p"), q = b.fluent("q"), r = b.fluent("r");
  final tamer_simulator sim;

  /**
   * The actions are added before b.problem is called, so the simulator's problem holds all three.
   */
  SimulatorTest() {
    b.action("a", 1, List.of(), b.at(false, b.set(b.apply(p), true)));
    b.action("b", 1, List.of(), b.at(true, b.apply(p)), b.at(false, b.set(b.apply(q), true)));
    b.action("c", 1, List.of(), b.at(true, b.apply(r)));
    sim = jtamer.tamer_new_simulator(b.env, b.problem(b.at(false, b.apply(q))), 0, 0, 0, 0, 100, 7,
        0, 0, 0);
  }

  @Test
  void stepsFromTheInitialStateToTheGoals() {
    // Creating the simulator leaves exactly one env warning, and it mentions seed.
    assertEquals(1, jtamer.tamer_env_get_warnings_num(b.env));
    assertTrue(jtamer.tamer_env_get_warning(b.env, 0).contains("seed"));
    // The counts are three fluents, six events (start and end of each action) and one goal.
    assertEquals(List.of(3, 6, 1), List.of(jtamer.tamer_get_fluent_number(sim),
        jtamer.tamer_get_action_number(sim), jtamer.tamer_get_goal_number(sim)));
    tamer_state s = jtamer.tamer_get_initial_state(sim);
    // At first only event 0, the start of a, applies: ending a needs a to be running, and starting
    // b needs p.
    assertEquals(1, jtamer.tamer_simulation_is_action_applicable(sim, s, 0));
    assertEquals(0, jtamer.tamer_simulation_is_action_applicable(sim, s, 1));
    assertEquals(0, jtamer.tamer_simulation_is_action_applicable(sim, s, 2));
    s = jtamer.tamer_do_step(sim, s, 0);
    assertEquals(1, jtamer.tamer_simulation_is_action_running(sim, s, 1));
    s = jtamer.tamer_do_step(sim, s, 1);
    assertEquals(1, jtamer.tamer_simulation_is_action_applicable(sim, s, 2));
    s = jtamer.tamer_do_step(sim, s, 2);
    // q is not yet true, so the heuristic is 1 and the run is not done. Ending b sets q, which
    // reaches the goal with reward 1 and heuristic 0.
    assertEquals(1.0, jtamer.tamer_get_heuristic_value(sim, s));
    assertEquals(0, jtamer.tamer_simulation_done(sim, s));
    tamer_state last = jtamer.tamer_do_step(sim, s, 3);
    assertEquals(1, jtamer.tamer_state_goal_eval(last));
    assertEquals(1.0, jtamer.tamer_simulation_reward(sim, s, last));
    assertEquals(0.0, jtamer.tamer_get_heuristic_value(sim, last));
    assertEquals(1, jtamer.tamer_simulation_done(sim, last));
  }

  @Test
  void inapplicableOrOutOfRangeEventThrows() {
    tamer_state s = jtamer.tamer_get_initial_state(sim);
    jtamer.TamerException e =
        assertThrows(jtamer.TamerException.class, () -> jtamer.tamer_do_step(sim, s, 2));
    assertTrue(e.getMessage().contains("does not apply"));
    // Events are numbered 0 to 5, so 6 is out of range.
    e = assertThrows(jtamer.TamerException.class, () -> jtamer.tamer_do_step(sim, s, 6));
    assertTrue(e.getMessage().contains("out of range"));
  }

  @Test
  void anActionThatCanNeverApplyIsReported() {
    // Event 4 starts c, which needs r, and no action sets r; event 2 needs p, which a sets.
    assertEquals(1, jtamer.tamer_simulation_is_action_never_applicable(sim, 4));
    assertEquals(0, jtamer.tamer_simulation_is_action_never_applicable(sim, 2));
  }

  @Test
  void dumpsWriteOneLineAState(@TempDir Path dir) throws Exception {
    Path ftp = dir.resolve("ftp.txt"), smt = dir.resolve("smt.txt");
    int n = jtamer.tamer_simulator_dump_memory_from_a_ftp_run(sim, ftp.toString(), 0, 2);
    // Each dump returns how many lines, one per state, it wrote to its file.
    assertEquals(3, n);
    assertEquals(n, Files.readAllLines(ftp).size());
    assertEquals(5, jtamer.tamer_simulator_dump_memory_from_a_smt_run(sim, smt.toString(), 0));
    assertEquals("1 1 0 | 0 0 0", Files.readAllLines(smt).get(4));
  }
}
