/*
 * Checks the problem transformations ground, flatten and bound, and the compilers for temporal
 * uncertainty, intermediate effects and user-type fluents. Problems are built with short helpers
 * over a one-fluent Location model and compared as strings. text() prints each problem as three
 * list lines: fluents, actions with their parameters and expressions, and problem expressions.
 * plans() checks that a result can be planned and validated, and same() that transforming an
 * already transformed problem changes nothing.
 */
package eu.lanvolia.jtamer.usage;

import static eu.lanvolia.jtamer.jtamer.*;
import static org.junit.jupiter.api.Assertions.*;

import eu.lanvolia.jtamer.*;
import java.util.*;
import java.util.function.*;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

class TransformTest {
  /**
   * An empty String array for the String[] argument of tamer_fluent_new, tamer_action_new and
   * tamer_constant_new.
   */
  static final String[] NO = {};
  final tamer_env env = tamer_env_new();
  final tamer_type loc = tamer_user_type_new(env, "Location");
  final tamer_instance l1 = tamer_instance_new(env, "l1", loc);
  final tamer_instance l2 = tamer_instance_new(env, "l2", loc);
  final tamer_param a = tamer_parameter_new("a", loc), b = tamer_parameter_new("b", loc);
  final tamer_fluent at = tamer_fluent_new(env, "at", tamer_boolean_type(env), NO, List.of(a));
  final tamer_expr t = tamer_expr_make_true(env), f = tamer_expr_make_false(env);
  final tamer_expr start = tamer_expr_make_start_anchor(env), end = tamer_expr_make_end_anchor(env);
  final tamer_expr dur = tamer_expr_make_duration_anchor(env);

  tamer_expr num(int n) { return tamer_expr_make_integer_constant(env, n); }
  /**
   * Expressions pass through unchanged, while parameters and instances become references; any
   * other type fails the cast.
   */
  tamer_expr ref(Object x) {
    return x instanceof tamer_expr e ? e
        : x instanceof tamer_param p ? tamer_expr_make_parameter_reference(env, p)
        : tamer_expr_make_instance_reference(env, (tamer_instance) x);
  }
  tamer_expr eq(Object x, Object y) { return tamer_expr_make_equals(env, ref(x), ref(y)); }
  tamer_expr app(tamer_fluent fl, Object... xs) {
    return tamer_expr_make_functional_apply(env, tamer_expr_make_fluent_reference(env, fl),
        Arrays.stream(xs).map(this::ref).toList());
  }
  tamer_expr at(tamer_expr time, tamer_expr e) {
    return tamer_expr_make_temporal_expression(env, tamer_expr_make_point_interval(env, time), e);
  }
  tamer_expr set(Object x, Object v) { return tamer_expr_make_assign(env, ref(x), ref(v)); }

  /**
   * Extra expressions come first, then the condition at(a) at start and the effect at(b) := true
   * at end. The problem starts with at(l1) and has the goal at(l2). Without an extra duration
   * expression, move sets no duration.
   */
  tamer_problem move(tamer_expr... more) {
    var es = new ArrayList<>(List.of(more));
    es.addAll(List.of(at(start, app(at, a)), at(end, set(app(at, b), t))));
    return prob(List.of(tamer_action_new(env, "move", NO, List.of(a, b), es)), List.of(at),
        List.of(l1, l2), List.of(loc), at(start, set(app(at, l1), t)), at(end, app(at, l2)));
  }
  tamer_problem prob(List<tamer_action> as, List<tamer_fluent> fs, List<tamer_instance> is,
      List<tamer_type> ts, tamer_expr... es) {
    return tamer_problem_new(env, as, fs, List.of(), is, ts, List.of(es));
  }

  /**
   * Pulls items with next until err returns nonzero and maps each item with s. Stream.iterate
   * tests each item before taking the next, so the error item is never mapped.
   */
  static <T> List<String> all(Supplier<T> next, ToIntFunction<T> err, Function<T, String> s) {
    return Stream.iterate(next.get(), x -> err.applyAsInt(x) == 0, x -> next.get()).map(s)
        .toList();
  }
  static List<String> exprs(tamer_expr_iter it) {
    return all(() -> tamer_expr_iter_next(it), jtamer::tamer_expr_is_error,
        jtamer::tamer_expr_get_anml);
  }
  /**
   * An action prints as its name, then its parameter names, then its expression texts, for example
   * move[a, b][...]. Each iterator is created once and captured by its supplier.
   */
  static String text(tamer_problem p) {
    var fs = tamer_problem_get_fluents(p);
    var as = tamer_problem_get_actions(p);
    return all(() -> tamer_fluent_iter_next(fs), jtamer::tamer_fluent_is_error,
        jtamer::tamer_fluent_get_anml) + "\n" + all(() -> tamer_action_iter_next(as),
        jtamer::tamer_action_is_error, x -> { var ps = tamer_action_get_parameters(x);
          return tamer_action_get_name(x) + all(() -> tamer_param_iter_next(ps),
              jtamer::tamer_param_is_error, jtamer::tamer_param_get_name)
              + exprs(tamer_action_get_expressions(x)); })
        + "\n" + exprs(tamer_problem_get_expressions(p));
  }
  static void plans(tamer_problem p) {
    // Plans with tsimple and asserts that the resulting ttplan validates against the same problem.
    assertEquals(1, tamer_ttplan_validate(p, tamer_ttplan_from_potplan(tamer_do_tsimple_planning(p))));
  }
  static void same(tamer_problem p, UnaryOperator<tamer_problem> op) {
    assertEquals(text(p), text(op.apply(p)));
  }

  @Test
  void groundBindsParametersAndPrunes() {
    var p = move(at(start, tamer_expr_make_not(env, eq(a, b))));
    // With arguments 1, 1 each fluent over an instance becomes its own fluent, such as at_l1, and
    // move gets one action per binding. The l1, l1 and l2, l2 bindings are absent, while grounding
    // with 0, 0 still shows the l1, l1 binding.
    var g = tamer_problem_ground(p, 1, 1);
    assertEquals("[fluent boolean at_l1;, fluent boolean at_l2;]\n[move_l1_l2[][[start] (not (l1 "
        + "== l2)), [start] at_l1, [end] at_l2 := true], move_l2_l1[][[start] (not (l2 == l1)), "
        + "[start] at_l2, [end] at_l1 := true]]\n[[start] at_l1 := true, [end] at_l2]", text(g));
    assertTrue(text(tamer_problem_ground(p, 0, 0)).contains("] at(l1), [end] at(l1) := true]"));
    plans(g);
    same(g, x -> tamer_problem_ground(x, 1, 1));
    var done = tamer_fluent_new(env, "done", tamer_boolean_type(env), NO, List.of());
    // An action without parameters and a zero-arity fluent pass through ground(x, 1, 0) unchanged.
    same(prob(List.of(tamer_action_new(env, "stop", NO, List.of(), List.of(at(end,
        set(app(done), t))))), List.of(done), List.of(), List.of(), at(end, app(done))),
        x -> tamer_problem_ground(x, 1, 0));
  }

  @Test
  void flattenLiftsTypeMembers() {
    var dock = tamer_user_type_new(env, "Dock");
    // at is attached to Location, Dock is nested in Location and the action dock belongs to Dock.
    // The problem lists only Location, so it is not flat.
    tamer_user_type_add_fluent(loc, at);
    tamer_user_type_add_user_type(loc, dock);
    tamer_user_type_add_action(dock, tamer_action_new(env, "dock", NO, List.of(), List.of()));
    var p = prob(List.of(), List.of(), List.of(), List.of(loc));
    assertEquals(0, tamer_problem_is_flat(p));
    var flat = tamer_problem_flatten(p);
    assertEquals(1, tamer_problem_is_flat(flat));
    // Flattening lifts at and dock to the top level; the problem has no expressions.
    assertEquals("[fluent boolean at(Location a);]\n[dock[][]]\n[]", text(flat));
    same(flat, jtamer::tamer_problem_flatten);
  }

  @Test
  void boundLimitsTargetToSource() {
    var target = move();
    var source = prob(List.of(), List.of(at), List.of(l1), List.of(loc));
    // Bounding move() by a source with only l1 keeps fluent at and the initial at(l1) := true,
    // with no actions and no goal.
    assertEquals("[fluent boolean at(Location a);]\n[]\n[[start] at(l1) := true]",
        text(tamer_problem_bound(source, target)));
    same(target, x -> tamer_problem_bound(x, x));
    var fv = tamer_function_value_new_default_value(num(1)); // cost(l2) := 2, l2 is cut
    tamer_function_value_add_assignment(fv, List.of(ref(l2)), num(2));
    var cost = tamer_constant_new(env, "cost", tamer_integer_type(env), NO, List.of(b), fv);
    var hop = tamer_action_new(env, "hop", NO, List.of(a), List.of(set(dur, num(1)),
        at(start, tamer_expr_make_gt(env, tamer_expr_make_functional_apply(env,
            tamer_expr_make_constant_reference(env, cost), List.of(ref(a))), num(0))),
        at(end, set(app(at, a), t))));
    // Bounded to l1, hop still plans: cost(l1) falls back to the default 1, so cost(a) > 0 holds,
    // and the goal at(l1) is reached.
    plans(tamer_problem_bound(tamer_problem_new(env, List.of(hop), List.of(at), List.of(cost),
        List.of(l1), List.of(loc), List.of()), tamer_problem_new(env, List.of(hop), List.of(at),
        List.of(cost), List.of(l1, l2), List.of(loc), List.of(at(end, app(at, l1))))));
  }

  @Test
  void temporalUncertaintyTakesUpperBound() {
    // The duration interval [2, 4] is replaced by its upper end, giving exactly move with duration
    // := 4.
    var c = tamer_problem_temporal_uncertainty_compiler(move(tamer_expr_make_in_assign(env, dur,
        tamer_expr_make_closed_interval(env, num(2), num(4)))));
    assertEquals(0, tamer_problem_has_temporal_uncertainty(c));
    assertEquals(text(move(set(dur, num(4)))), text(c));
    plans(c);
    // A fixed duration is left as it is.
    same(move(set(dur, num(5))), jtamer::tamer_problem_temporal_uncertainty_compiler);
  }

  @Test
  void intermediateEffectsMoveToAnchor() {
    // The effect at start + 2 is moved to start, and the one at end - 1 is moved to end.
    var p = move(at(tamer_expr_make_plus(env, start, num(2)), set(app(at, b), f)),
        at(tamer_expr_make_minus(env, end, num(1)), set(app(at, a), t)));
    var c = tamer_problem_intermediate_effects_compiler(p);
    assertEquals(text(move(at(start, set(app(at, b), f)), at(end, set(app(at, a), t)))), text(c));
    plans(c);
    same(move(), jtamer::tamer_problem_intermediate_effects_compiler);
  }

  @Test
  void userTypeFluentsBecomeBoolean() {
    var link = tamer_fluent_new(env, "link", loc, NO, List.of(a));
    var go = tamer_action_new(env, "go", NO, List.of(a, b),
        List.of(at(start, eq(app(link, a), b)), at(end, set(app(link, a), a))));
    var p = prob(List.of(go), List.of(link), List.of(l1, l2), List.of(loc),
        at(start, set(app(link, l1), l2)), at(end, eq(l1, app(link, l2))));
    // link takes values in Location, so it becomes a boolean fluent with an added parameter v, and
    // link(a) == b becomes link(a, b). Assigning link(a) := a clears link(a, l1) and link(a, l2)
    // before setting link(a, a). The initial link(l1) := l2 and the goal l1 == link(l2) are
    // rewritten the same way.
    assertEquals("[fluent boolean link(Location a, Location v);]\n[go[a, b][[start] link(a, b), "
        + "[end] link(a, l1) := false, [end] link(a, l2) := false, [end] link(a, a) := true]]\n"
        + "[[start] link(l1, l1) := false, [start] link(l1, l2) := true, [end] link(l2, l1)]",
        text(tamer_problem_usertype_fluents_compiler(p)));
    // Here link(l1) is the argument of another fluent, and the compiler throws.
    var bad = prob(List.of(), List.of(link), List.of(), List.of(), app(at, app(link, l1)));
    assertThrows(TamerException.class, () -> tamer_problem_usertype_fluents_compiler(bad));
    same(move(), jtamer::tamer_problem_usertype_fluents_compiler);
  }
}
