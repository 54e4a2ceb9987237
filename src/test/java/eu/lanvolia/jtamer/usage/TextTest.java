/*
 * Reads problems from ANML and PDDL files and prints them as ANML, PDDL or LTL text. It dumps them
 * to files and parses the dumps back, expecting the same text. Small inputs are written into the
 * JUnit temp directory, and larger ones come from classpath resources. The last test checks that
 * unreadable files, syntax errors and undeclared names throw TamerException naming the file or the
 * line.
 */
package eu.lanvolia.jtamer.usage;

import static org.junit.jupiter.api.Assertions.*;

import eu.lanvolia.jtamer.*;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextTest {
  final tamer_env env = jtamer.tamer_env_new();
  /**
   * JUnit injects a fresh temporary directory before each test.
   */
  @TempDir Path dir;

  String resource(String name) {
    // Returns the file path of a classpath resource, since the parse calls take a file name.
    return getClass().getResource("/" + name).getPath();
  }

  @Test // two.anml starts with DESIGN.md's example verbatim, then leaves brackets out
  void anmlWithTwoActionsDumpedAndParsedBack() {
    tamer_problem problem = jtamer.tamer_parse_anml(env, resource("two.anml"));
    String text = jtamer.tamer_problem_get_anml(problem);
    assertTrue(text.contains("[start] ((at(a) and (fuel < 3)) or (not at(l1)));"), text);
    assertTrue(text.contains("[end] fuel := (fuel + (cost(a) * 2));"), text);
    // A constant prints its default first, then each per-instance override, here cost(l2) := 2.
    assertTrue(text.contains("constant integer cost(Location l) := 1;\ncost(l2) := 2;"), text);
    String file = dir.resolve("dumped.anml").toString();
    // tamer_dump_anml returns 0 on success, and parsing the dump reproduces the same text.
    assertEquals(0, jtamer.tamer_dump_anml(problem, file));
    assertEquals(text, jtamer.tamer_problem_get_anml(jtamer.tamer_parse_anml(env, file)));
    // On Linux every write to /dev/full fails, so the dump throws instead of returning.
    assertThrows(jtamer.TamerException.class, () -> jtamer.tamer_dump_anml(problem, "/dev/full"));

    // [start] at(a) := false: the declared fluent, and parameter a whose type finds the instances
    tamer_action move = jtamer.tamer_action_iter_next(jtamer.tamer_problem_get_actions(problem));
    tamer_expr_iter exprs = jtamer.tamer_action_get_expressions(move);
    // The first two expressions are skipped. In the third, child 1 is the assignment and that
    // assignment's child 0 is at(a).
    for (int i = 0; i < 2; i++) jtamer.tamer_expr_iter_next(exprs);
    tamer_expr apply = jtamer.tamer_expr_get_child(
        jtamer.tamer_expr_get_child(jtamer.tamer_expr_iter_next(exprs), 1), 0);
    tamer_expr fn = jtamer.tamer_expr_get_reference_from_functional_apply(env, apply);
    tamer_fluent at = jtamer.tamer_fluent_iter_next(jtamer.tamer_problem_get_fluents(problem));
    assertEquals(1, jtamer.tamer_fluent_equality(at, jtamer.tamer_expr_get_fluent(env, fn)));
    tamer_param a = jtamer.tamer_expr_get_parameter(env, jtamer.tamer_expr_get_child(apply, 0));
    assertEquals("a", jtamer.tamer_param_get_name(a));
    // The parameter's type is the problem's user type, so the lookup finds its instances, l1
    // first.
    tamer_instance_iter of = jtamer.tamer_problem_get_user_type_instances(
        problem, jtamer.tamer_param_get_type(a));
    assertEquals("l1", jtamer.tamer_instance_get_name(jtamer.tamer_instance_iter_next(of)));
  }

  @Test
  void pddlReadPrintedAndReadBack() {
    tamer_problem problem =
        jtamer.tamer_parse_pddl(env, resource("d.pddl"), resource("p.pddl"));
    String anml = jtamer.tamer_problem_get_anml(problem);
    // A PDDL over all condition reads as [start, end] in ANML and prints back to PDDL as over all.
    assertTrue(anml.contains("  [start, end] road(a, b);\n  [start] (fuel > 0);"), anml);
    assertTrue(anml.contains("[end] fuel := (fuel - 1);"), anml);
    assertTrue(anml.contains("action look(loc a) {\n  duration := 1;\n  [start] (not at(a));\n"
        + "  [end] at(a) := true;"), anml);
    // Initial values become [start] assignments and goals become [end] conditions, at the end of
    // the text.
    assertTrue(anml.endsWith("[start] fuel := 2;\n[end] at(b);\n[end] (not at(a));\n"), anml);
    String pddl = jtamer.tamer_problem_get_pddl(problem);
    assertTrue(pddl.contains("(over all (road ?a ?b))"), pddl);
    assertTrue(pddl.contains("(:init (at a) (road a b) (= (fuel) 2))"), pddl);
    String domain = dir.resolve("d.pddl").toString(), prob = dir.resolve("p.pddl").toString();
    assertEquals(0, jtamer.tamer_dump_pddl(problem, domain, prob));
    tamer_problem again = jtamer.tamer_parse_pddl(env, domain, prob);
    // After dumping to PDDL and parsing back, both the PDDL and the ANML text are unchanged.
    assertEquals(pddl, jtamer.tamer_problem_get_pddl(again));
    assertEquals(anml, jtamer.tamer_problem_get_anml(again));
  }

  @Test
  void anmlSubtypeBeforeItsBaseAndFractionDivided() throws Exception {
    // Truck is declared as a subtype of Vehicle before Vehicle itself; the parse accepts this and
    // keeps the order.
    Path file = Files.writeString(dir.resolve("f.anml"),
        "type Truck < Vehicle;\ntype Vehicle;\nfluent rational f;\n[start] f := 1/2/2;\n");
    String text = jtamer.tamer_problem_get_anml(jtamer.tamer_parse_anml(env, file.toString()));
    assertTrue(text.contains("type Truck < Vehicle;\ntype Vehicle;\n"), text);
    // 1/2 is read as one rational constant, so the second division stays a division: (1/2 / 2).
    assertTrue(text.contains("[start] f := (1/2 / 2);"), text);
  }

  @Test
  void pddlNumbersNegationAndTimedConjunction() throws Exception {
    Path domain = Files.writeString(dir.resolve("n.pddl"), "(define (domain n) (:predicates (p)"
        + " (q)) (:functions (f))\n (:durative-action a :parameters () :duration (= ?duration 2)"
        + " :condition (at start (> (- (f)) -3000000))\n  :effect (and (at end (and (p) (q)))"
        + " (at end (decrease (f) 0.1234567)))))");
    Path prob = Files.writeString(dir.resolve("m.pddl"),
        "(define (problem m) (:domain n) (:init (= (f) 2000000)) (:goal (and (p) (q))))");
    tamer_problem problem = jtamer.tamer_parse_pddl(env, domain.toString(), prob.toString());
    String anml = jtamer.tamer_problem_get_anml(problem);
    // Unary minus prints as (0 - f), and the and of two end effects splits into one assignment per
    // fluent.
    assertTrue(anml.contains("[start] ((0 - f) > -3000000);\n  [end] p := true;\n"
        + "  [end] q := true;\n"), anml);
    String pddl = jtamer.tamer_problem_get_pddl(problem);
    // Large integers and the decimal 0.1234567 print unchanged, and decrease comes back as (- (f)
    // 0.1234567).
    assertTrue(pddl.contains("(= (f) 2000000)") && pddl.contains("(- (f) 0.1234567)"), pddl);
  }

  @Test
  void pddlObjectParameterTakesInstancesOfEveryType() throws Exception {
    // mark's parameter is typed object, yet the planner binds it to instance a of type place.
    Path domain = Files.writeString(dir.resolve("o.pddl"), "(define (domain o) (:types place)"
        + " (:predicates (marked ?x - object))\n (:durative-action mark :parameters (?x - object)"
        + " :duration (= ?duration 1) :condition () :effect (at end (marked ?x))))");
    Path prob = Files.writeString(dir.resolve("q.pddl"),
        "(define (problem q) (:domain o) (:objects a - place) (:goal (marked a)))");
    tamer_problem problem = jtamer.tamer_parse_pddl(env, domain.toString(), prob.toString());
    assertEquals("0: mark(a) [1]\n", jtamer.tamer_ttplan_get_string(
        jtamer.tamer_ttplan_from_potplan(jtamer.tamer_do_tsimple_planning(problem))));
  }

  @Test
  void ltlOfTwoGoals() {
    tamer_problem problem =
        jtamer.tamer_parse_pddl(env, resource("d.pddl"), resource("p.pddl"));
    // The two goals at(b) and not at(a) become a single F formula joined with &.
    assertEquals("F (at(b) & !at(a))", jtamer.tamer_problem_get_ltl(problem));
  }

  @Test
  void badFilesThrow() throws Exception {
    String missing = dir.resolve("missing.anml").toString();
    jtamer.TamerException e = assertThrows(jtamer.TamerException.class,
        () -> jtamer.tamer_parse_anml(env, missing));
    // The message quotes the path that could not be read.
    assertTrue(e.getMessage().contains("cannot read file '" + missing + "'"), e.getMessage());

    Path bad = Files.writeString(dir.resolve("bad.anml"), "type A;\ninstance A a\ntype B;\n");
    e = assertThrows(jtamer.TamerException.class,
        () -> jtamer.tamer_parse_anml(env, bad.toString()));
    assertTrue(e.getMessage().endsWith("line 3: syntax error: expected ';'"), e.getMessage());

    Path undeclared = Files.writeString(dir.resolve("u.anml"), "type A;\n[end] f;\n");
    e = assertThrows(jtamer.TamerException.class,
        () -> jtamer.tamer_parse_anml(env, undeclared.toString()));
    assertTrue(e.getMessage().endsWith("line 2: 'f' is used before it is declared"),
        e.getMessage());
  }
}
