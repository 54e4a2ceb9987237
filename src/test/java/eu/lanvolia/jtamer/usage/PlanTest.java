/*
 * Plans and validates a small temporal robot problem built through the nested Build helper: a
 * robot moves along roads from l1 to l2 to l3 and delivers at l3. Build collects instances,
 * fluents and actions in lists as they are made and hands them to tamer_problem_new, so each
 * robot() call builds a fresh problem over the same parts. The tests run the three planners and
 * turn potplans into ttplans. They check step timing and validation, reject bad plan texts, and
 * round-trip plan text and hand-built potplans.
 */
package eu.lanvolia.jtamer.usage;

import static org.junit.jupiter.api.Assertions.*;

import eu.lanvolia.jtamer.*;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.junit.jupiter.api.Test;

class PlanTest {
  /** Builds small problems through the API: one user type, boolean fluents over it. */
  static class Build {
    /**
     * Each Build owns one env that every part and problem are created in; PlanTest sets options on
     * this env before planning.
     */
    final tamer_env env = jtamer.tamer_env_new();
    final tamer_type loc = jtamer.tamer_user_type_new(env, "Location");
    final List<tamer_instance> instances = new ArrayList<>();
    final List<tamer_fluent> fluents = new ArrayList<>();
    final List<tamer_action> actions = new ArrayList<>();

    <T> T add(List<T> list, T item) {
      list.add(item);
      return item;
    }

    tamer_instance instance(String name) {
      return add(instances, jtamer.tamer_instance_new(env, name, loc));
    }

    /**
     * Each call makes a new Location parameter that is not added to any list; fluents and actions
     * receive their parameters directly.
     */
    tamer_param param(String name) { return jtamer.tamer_parameter_new(name, loc); }

    /**
     * Every fluent is boolean, with one Location parameter per name given; fluent("p") has none.
     */
    tamer_fluent fluent(String name, String... params) {
      List<tamer_param> ps = new ArrayList<>();
      for (String p : params) ps.add(param(p));
      tamer_type bool = jtamer.tamer_boolean_type(env);
      return add(fluents, jtamer.tamer_fluent_new(env, name, bool, new String[0], ps));
    }

    tamer_expr ref(tamer_param p) { return jtamer.tamer_expr_make_parameter_reference(env, p); }
    tamer_expr ref(tamer_instance i) { return jtamer.tamer_expr_make_instance_reference(env, i); }

    tamer_expr apply(tamer_fluent f, tamer_expr... args) {
      return jtamer.tamer_expr_make_functional_apply(
          env, jtamer.tamer_expr_make_fluent_reference(env, f), List.of(args));
    }

    tamer_expr at(boolean start, tamer_expr e) {
      tamer_expr anchor = start ? jtamer.tamer_expr_make_start_anchor(env)
          : jtamer.tamer_expr_make_end_anchor(env);
      return jtamer.tamer_expr_make_temporal_expression(
          env, jtamer.tamer_expr_make_point_interval(env, anchor), e);
    }

    /**
     * The closed interval from start to end makes e hold over the whole action, printed in ANML as
     * [start, end] e.
     */
    tamer_expr during(tamer_expr e) {
      tamer_expr all = jtamer.tamer_expr_make_closed_interval(env,
          jtamer.tamer_expr_make_start_anchor(env), jtamer.tamer_expr_make_end_anchor(env));
      return jtamer.tamer_expr_make_temporal_expression(env, all, e);
    }

    tamer_expr set(tamer_expr lhs, boolean value) {
      return jtamer.tamer_expr_make_assign(env, lhs,
          value ? jtamer.tamer_expr_make_true(env) : jtamer.tamer_expr_make_false(env));
    }

    /**
     * The duration assignment is inserted at index 0, so it is always the action's first
     * expression, ahead of the caller's conditions and effects.
     */
    tamer_action action(String name, int duration, List<tamer_param> ps, tamer_expr... es) {
      List<tamer_expr> exprs = new ArrayList<>(List.of(es));
      exprs.add(0, jtamer.tamer_expr_make_assign(env, jtamer.tamer_expr_make_duration_anchor(env),
          jtamer.tamer_expr_make_integer_constant(env, duration)));
      return add(actions, jtamer.tamer_action_new(env, name, new String[0], ps, exprs));
    }

    /**
     * Uses the instances, fluents and actions gathered so far, with an empty third list and
     * Location as the only user type.
     */
    tamer_problem problem(tamer_expr... exprs) {
      return jtamer.tamer_problem_new(env, actions, fluents, List.of(), instances, List.of(loc),
          List.of(exprs));
    }
  }

  /** A robot on roads l1 -> l2 -> l3 delivering at l3: move, move, deliver. */
  final Build b = new Build();
  /**
   * Field initializers run top to bottom, so instances and fluents exist before the actions that
   * use them. x and y reuse road's parameter names a and b but are separate parameter objects.
   */
  final tamer_instance l1 = b.instance("l1"), l2 = b.instance("l2"), l3 = b.instance("l3");
  final tamer_fluent at = b.fluent("at", "l"), road = b.fluent("road", "a", "b"),
      delivered = b.fluent("delivered", "l");
  final tamer_param x = b.param("a"), y = b.param("b"), l = b.param("l");
  /**
   * move lasts 2. At start it needs at(a) and road(a, b) and clears at(a); at end it sets at(b).
   */
  final tamer_action move = b.action("move", 2, List.of(x, y), b.at(true, b.apply(at, b.ref(x))),
      b.at(true, b.apply(road, b.ref(x), b.ref(y))),
      b.at(true, b.set(b.apply(at, b.ref(x)), false)),
      b.at(false, b.set(b.apply(at, b.ref(y)), true)));
  /**
   * deliver lasts 1, needs at(l) over its whole span, and sets delivered(l) at end.
   */
  final tamer_action deliver = b.action("deliver", 1, List.of(l), b.during(b.apply(at, b.ref(l))),
      b.at(false, b.set(b.apply(delivered, b.ref(l)), true)));

  /**
   * The robot starts at l1 with roads l1 to l2 and l2 to l3. The goal is delivered(l3) at end, and
   * each extra goal is also checked at end.
   */
  tamer_problem robot(tamer_expr... extraGoals) {
    List<tamer_expr> exprs = new ArrayList<>(List.of(
        b.at(true, b.set(b.apply(at, b.ref(l1)), true)),
        b.at(true, b.set(b.apply(road, b.ref(l1), b.ref(l2)), true)),
        b.at(true, b.set(b.apply(road, b.ref(l2), b.ref(l3)), true)),
        b.at(false, b.apply(delivered, b.ref(l3)))));
    for (tamer_expr g : extraGoals) exprs.add(b.at(false, g));
    return b.problem(exprs.toArray(new tamer_expr[0]));
  }

  @Test
  void threeActionsInOrderMakeAValidPlan() {
    tamer_problem problem = robot();
    tamer_potplan found = jtamer.tamer_do_tsimple_planning(problem);
    tamer_ttplan plan = jtamer.tamer_ttplan_from_potplan(found);
    // Each step after a move starts 0.01 after that move ends: 0 + 2 + 0.01 = 2.01, then 2.01 + 2
    // + 0.01 = 4.02.
    assertEquals("0: move(l1, l2) [2]\n2.01: move(l2, l3) [2]\n4.02: deliver(l3) [1]\n",
        jtamer.tamer_ttplan_get_string(plan));
    assertEquals(1, jtamer.tamer_ttplan_validate(problem, plan));
    // With every step shifted to start at 0.28 and no gap, the plan still validates: move(l2, l3)
    // starts at 2.28, exactly when move(l1, l2) ends.
    assertEquals(1, jtamer.tamer_ttplan_validate(problem, jtamer.tamer_parse_ttplan(problem,
        "0.28: move(l1, l2) [2]\n2.28: move(l2, l3) [2]\n4.28: deliver(l3) [1]")));
  }

  @Test
  void eachPlannerReachesAValidPlanSpacedByTheEpsilon() {
    tamer_problem problem = robot();
    // The option is set after the problem is built and still applies, so the second move starts at
    // 2 + 0.5 = 2.5.
    jtamer.tamer_env_set_float_option(b.env, "plan-epsilon", 0.5f);
    List<Function<tamer_problem, tamer_potplan>> planners = List.of(
        jtamer::tamer_do_tsimple_planning, jtamer::tamer_do_iw_planning,
        jtamer::tamer_do_ftp_planning);
    for (Function<tamer_problem, tamer_potplan> planner : planners) {
      tamer_potplan plan = planner.apply(problem);
      // Three steps: move, move, deliver.
      assertEquals(3, jtamer.tamer_potplan_get_size(plan));
      tamer_ttplan tt = jtamer.tamer_ttplan_from_potplan(plan);
      assertEquals(1, jtamer.tamer_ttplan_validate(problem, tt));
      assertTrue(jtamer.tamer_ttplan_get_string(tt).contains("\n2.5: move(l2, l3)"));
    }
  }

  @Test
  void unsolvableOrCutShortSearchGivesAnErrorPlan() {
    // Roads only lead forward and move clears at(a), so the robot cannot also be at l1 at the end;
    // the planner returns an error plan.
    tamer_problem backToL1 = robot(b.apply(at, b.ref(l1)));
    assertEquals(1, jtamer.tamer_potplan_is_error(jtamer.tamer_do_iw_planning(backToL1)));
    // A search bound of 3 stops the search before a plan is found, so even the solvable problem
    // gives an error plan.
    jtamer.tamer_env_set_integer_option(b.env, "search-bound", 3);
    assertEquals(1, jtamer.tamer_potplan_is_error(jtamer.tamer_do_tsimple_planning(robot())));
  }

  @Test
  void failedConditionOrWrongDurationDoesNotValidate() {
    tamer_problem problem = robot();
    // The first plan moves from l2, where the robot is not. The second starts deliver at 3,
    // although at(l3) only holds from 4.01. The third gives move a duration of 5 where the action
    // fixes 2.
    String[] plans = {"0: move(l2, l3) [2]\n2.01: deliver(l3) [1]",
        "0: move(l1, l2) [2]\n2.01: move(l2, l3) [2]\n3: deliver(l3) [1]",
        "0: move(l1, l2) [5]\n5.01: move(l2, l3) [2]\n7.02: deliver(l3) [1]"};
    for (String text : plans) {
      tamer_ttplan plan = jtamer.tamer_parse_ttplan(problem, text);
      assertEquals(0, jtamer.tamer_ttplan_validate(problem, plan), text);
    }
  }

  @Test
  void planTextReadsBackToTheSameSteps() {
    tamer_problem problem = robot();
    // The ftp plan's text parses back to the same string. Its first step is expected to be
    // move(l1, l2), so parameter 1 is l2.
    tamer_ttplan plan = jtamer.tamer_ttplan_from_potplan(jtamer.tamer_do_ftp_planning(problem));
    String text = jtamer.tamer_ttplan_get_string(plan);
    tamer_ttplan back = jtamer.tamer_parse_ttplan(problem, text);
    assertEquals(text, jtamer.tamer_ttplan_get_string(back));
    tamer_ttplan_step step =
        jtamer.tamer_ttplan_step_iter_next(jtamer.tamer_ttplan_get_steps(back));
    assertEquals(1, jtamer.tamer_instance_equality(l2,
        jtamer.tamer_expr_get_instance(b.env, jtamer.tamer_ttplan_step_get_parameter(step, 1))));
  }

  @Test
  void partialOrderPlanBecomesTimeTriggeredAfterItsPredecessors() {
    tamer_potplan plan = jtamer.tamer_potplan_new(b.env);
    // Start time and duration are passed as text.
    tamer_potplan_step first = jtamer.tamer_potplan_add_step(plan, "1", move,
        List.of(b.ref(l1), b.ref(l2)), "2", new tamer_expr());
    tamer_potplan_step second = jtamer.tamer_potplan_add_step(plan, "2.5", move,
        List.of(b.ref(l2), b.ref(l3)), "2", new tamer_expr());
    jtamer.tamer_potplan_add_step(plan, "2.5", deliver, List.of(b.ref(l3)), "1", new tamer_expr());
    // Only first precedes second, so the iterator yields first's id and then an error step.
    tamer_potplan_step_iter preds = jtamer.tamer_potplan_get_predecessors(plan, second);
    assertEquals(jtamer.tamer_potplan_step_get_id(first),
        jtamer.tamer_potplan_step_get_id(jtamer.tamer_potplan_step_iter_next(preds)));
    assertEquals(1, jtamer.tamer_potplan_step_is_error(jtamer.tamer_potplan_step_iter_next(preds)));
    tamer_ttplan tt = jtamer.tamer_ttplan_from_potplan(plan);
    // first keeps its start of 1 and ends at 3. second starts at 3.5 and ends at 5.5, and deliver
    // starts at 6, each 0.5 after the step before it ends. The result validates against a fresh
    // robot().
    assertEquals("1: move(l1, l2) [2]\n3.5: move(l2, l3) [2]\n6: deliver(l3) [1]\n",
        jtamer.tamer_ttplan_get_string(tt));
    assertEquals(1, jtamer.tamer_ttplan_validate(robot(), tt));
    // Turning the ttplan back into a potplan prints the same text as the hand-built one.
    assertEquals(jtamer.tamer_potplan_get_string(plan),
        jtamer.tamer_potplan_get_string(jtamer.tamer_potplan_from_ttplan(tt)));
  }

  @Test
  void unknownActionInPlanTextThrows() {
    // fly is not an action of the problem, and the message names it.
    jtamer.TamerException e = assertThrows(jtamer.TamerException.class,
        () -> jtamer.tamer_parse_ttplan(robot(), "0: fly(l1, l3) [1]"));
    assertTrue(e.getMessage().contains("fly"));
  }
}
