/*
 * Builds problem parts by hand through the jtamer calls and reads them back through iterators,
 * getters and ANML text. All tests share one env and a boolean fluent at over the user type
 * Location. The helpers at, timed and number wrap the nested make calls for a fluent application,
 * an expression tied to a point in time, and an integer constant. Iterators are walked until they
 * return an error value, and the last test expects TamerException on misuse.
 */
package eu.lanvolia.jtamer.usage;

import static org.junit.jupiter.api.Assertions.*;

import eu.lanvolia.jtamer.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ModelTest {
  /**
   * By default JUnit makes a new test instance for each test method, so every test gets its own
   * env, Location, l and at.
   */
  final tamer_env env = jtamer.tamer_env_new();
  final tamer_type location = jtamer.tamer_user_type_new(env, "Location");
  final tamer_param l = jtamer.tamer_parameter_new("l", location);
  /**
   * The fluent is declared over the single parameter l, so tamer_fluent_get_arity reports 1 below
   * and its ANML reads at(Location l).
   */
  final tamer_fluent at = jtamer.tamer_fluent_new(env, "at", jtamer.tamer_boolean_type(env), new String[0], List.of(l));

  tamer_expr at(tamer_expr arg) {
    return jtamer.tamer_expr_make_functional_apply(env, jtamer.tamer_expr_make_fluent_reference(env, at), List.of(arg));
  }

  /**
   * Wraps e in a temporal expression over the point interval of anchor, which prints in ANML as
   * [start] e or [end] e.
   */
  tamer_expr timed(tamer_expr anchor, tamer_expr e) {
    return jtamer.tamer_expr_make_temporal_expression(env, jtamer.tamer_expr_make_point_interval(env, anchor), e);
  }

  tamer_expr number(int n) {
    return jtamer.tamer_expr_make_integer_constant(env, n);
  }

  @Test
  void buildAProblemAndReadItBack() {
    tamer_instance l1 = jtamer.tamer_instance_new(env, "l1", location);
    tamer_instance l2 = jtamer.tamer_instance_new(env, "l2", location);
    tamer_param a = jtamer.tamer_parameter_new("a", location);
    tamer_param b = jtamer.tamer_parameter_new("b", location);
    tamer_expr start = jtamer.tamer_expr_make_start_anchor(env), end = jtamer.tamer_expr_make_end_anchor(env);
    tamer_expr atA = at(jtamer.tamer_expr_make_parameter_reference(env, a));
    tamer_expr atB = at(jtamer.tamer_expr_make_parameter_reference(env, b));
    // The expression list holds, in order, the fixed duration 5, the condition at(a) at start and
    // the effect at(b) := true at end; the read-back below expects that same order.
    tamer_action move = jtamer.tamer_action_new(env, "move", new String[0], List.of(a, b), List.of(
        jtamer.tamer_expr_make_assign(env, jtamer.tamer_expr_make_duration_anchor(env), number(5)),
        timed(start, atA),
        timed(end, jtamer.tamer_expr_make_assign(env, atB, jtamer.tamer_expr_make_true(env)))));
    // The arguments are the actions, the fluents, an empty third list, the instances, the user
    // types and the problem expressions. Those expressions are the initial at(l1) := true at start
    // and the goal at(l2) at end.
    tamer_problem problem = jtamer.tamer_problem_new(env, List.of(move), List.of(at), List.of(), List.of(l1, l2),
        List.of(location), List.of(
            timed(start, jtamer.tamer_expr_make_assign(env, at(jtamer.tamer_expr_make_instance_reference(env, l1)),
                jtamer.tamer_expr_make_true(env))),
            timed(end, at(jtamer.tamer_expr_make_instance_reference(env, l2)))));

    tamer_action_iter actions = jtamer.tamer_problem_get_actions(problem);
    tamer_action read = jtamer.tamer_action_iter_next(actions);
    assertEquals("move", jtamer.tamer_action_get_name(read));
    // Only one action was added, so the second next call returns an error value, not null.
    assertEquals(1, jtamer.tamer_action_is_error(jtamer.tamer_action_iter_next(actions)));
    tamer_param_iter params = jtamer.tamer_action_get_parameters(read);
    tamer_param first = jtamer.tamer_param_iter_next(params);
    assertEquals("a", jtamer.tamer_param_get_name(first));
    assertEquals("Location", jtamer.tamer_type_get_name(jtamer.tamer_param_get_type(first)));
    assertEquals("b", jtamer.tamer_param_get_name(jtamer.tamer_param_iter_next(params)));
    List<String> exprs = new ArrayList<>();
    tamer_expr_iter it = jtamer.tamer_action_get_expressions(read);
    for (tamer_expr e = jtamer.tamer_expr_iter_next(it); jtamer.tamer_expr_is_error(e) == 0; e = jtamer.tamer_expr_iter_next(it))
      exprs.add(jtamer.tamer_expr_get_anml(e));
    // Each expression comes back as ANML text, in the order given to tamer_action_new.
    assertEquals(List.of("duration := 5", "[start] at(a)", "[end] at(b) := true"), exprs);

    tamer_fluent fluent = jtamer.tamer_fluent_iter_next(jtamer.tamer_problem_get_fluents(problem));
    assertEquals("fluent boolean at(Location l);", jtamer.tamer_fluent_get_anml(fluent));
    assertEquals(1, jtamer.tamer_fluent_get_arity(fluent));
    assertEquals(1, jtamer.tamer_type_is_boolean(jtamer.tamer_fluent_get_type(fluent)));
    // Instances are looked up by their type and come back in the order listed, l1 then l2.
    tamer_instance_iter instances = jtamer.tamer_problem_get_user_type_instances(problem, location);
    assertEquals("l1", jtamer.tamer_instance_get_name(jtamer.tamer_instance_iter_next(instances)));
    assertEquals("l2", jtamer.tamer_instance_get_name(jtamer.tamer_instance_iter_next(instances)));
    tamer_expr_iter goals = jtamer.tamer_problem_get_expressions(problem);
    assertEquals("[start] at(l1) := true", jtamer.tamer_expr_get_anml(jtamer.tamer_expr_iter_next(goals)));
    assertEquals("[end] at(l2)", jtamer.tamer_expr_get_anml(jtamer.tamer_expr_iter_next(goals)));
    // Nothing was attached to Location through the tamer_user_type_add_ calls, so the problem is
    // flat; TransformTest shows the 0 case.
    assertEquals(1, jtamer.tamer_problem_is_flat(problem));
    // The duration is a fixed assignment, not an interval set by tamer_expr_make_in_assign, so
    // there is no temporal uncertainty.
    assertEquals(0, jtamer.tamer_problem_has_temporal_uncertainty(problem));
  }

  @Test
  void expressionKindsReferencesAndEquality() {
    tamer_expr x = at(jtamer.tamer_expr_make_parameter_reference(env, l));
    tamer_expr and = jtamer.tamer_expr_make_and(env, x, jtamer.tamer_expr_make_not(env, x));
    assertEquals("(at(l) and (not at(l)))", jtamer.tamer_expr_get_anml(and));
    assertEquals(1, jtamer.tamer_expr_is_and(env, and));
    assertEquals(0, jtamer.tamer_expr_is_or(env, and));
    // Child 1 of the and is its second operand, the not.
    assertEquals(1, jtamer.tamer_expr_is_not(env, jtamer.tamer_expr_get_child(and, 1)));
    assertEquals(1, jtamer.tamer_expr_is_functional_apply(env, x));
    // The application's reference is the fluent reference to at, and its child 0 is the argument,
    // a reference to parameter l.
    tamer_expr ref = jtamer.tamer_expr_get_reference_from_functional_apply(env, x);
    assertEquals("at", jtamer.tamer_fluent_get_name(jtamer.tamer_expr_get_fluent(env, ref)));
    assertEquals("l", jtamer.tamer_param_get_name(jtamer.tamer_expr_get_parameter(env, jtamer.tamer_expr_get_child(x, 0))));
    // 2/4 is stored reduced: it prints as 1/2, hashes like 1/2 and equals the float 0.5.
    tamer_expr half = jtamer.tamer_expr_make_rational_constant(env, 2, 4);
    assertEquals("1/2", jtamer.tamer_expr_get_anml(half));
    assertEquals(1, jtamer.tamer_expr_is_rational_constant(env, half));
    // A constant getter returns 1 when the expression is of the matching kind and 0 otherwise.
    // Null is passed for the output, so only the result code is checked. An integer constant reads
    // as rational, but a rational does not read as integer.
    assertEquals(0, jtamer.tamer_expr_get_integer_constant(env, half, null));
    assertEquals(1, jtamer.tamer_expr_get_rational_constant(env, number(3), null, null));
    assertEquals(1, jtamer.tamer_expr_equality(half, jtamer.tamer_expr_make_rational_constant_from_float(env, 0.5)));
    assertEquals(jtamer.tamer_expr_get_hash(half), jtamer.tamer_expr_get_hash(jtamer.tamer_expr_make_rational_constant(env, 1, 2)));
    assertEquals(0, jtamer.tamer_expr_equality(half, number(1)));
    assertEquals(0, jtamer.tamer_expr_get_boolean_constant(env, jtamer.tamer_expr_make_false(env)));

    // A function value holds a default plus entries keyed by argument lists. Key [7] maps to 9,
    // while key [8], never added, falls back to the default 1.
    tamer_function_value speed = jtamer.tamer_function_value_new_default_value(number(1));
    jtamer.tamer_function_value_add_assignment(speed, List.of(number(7)), number(9));
    assertEquals("9", jtamer.tamer_expr_get_anml(jtamer.tamer_function_value_get_assignmet(speed, List.of(number(7)))));
    assertEquals("1", jtamer.tamer_expr_get_anml(jtamer.tamer_function_value_get_assignmet(speed, List.of(number(8)))));
  }

  @Test
  void typeBoundsAndTemporalUncertainty() {
    // Bounds 0 and 10 give a finite-domain type named integer[0, 10]. A type with only a lower
    // bound is not finite, and the bounded type is not equal to plain integer.
    tamer_type small = jtamer.tamer_integer_type_lub(env, 0, 10);
    assertEquals("integer[0, 10]", jtamer.tamer_type_get_name(small));
    assertEquals(1, jtamer.tamer_type_is_finite_domain(small));
    // The result 1 means an upper bound exists; the null output skips reading its value.
    assertEquals(1, jtamer.tamer_type_get_integer_upper_bound(small, null));
    // The float 0.25 becomes the rational 1/4. With no upper bound the name shows +inf, and both
    // the bound check and the rational getter return 0.
    tamer_type positive = jtamer.tamer_rational_type_lb(env, 0.25f);
    assertEquals("rational[1/4, +inf]", jtamer.tamer_type_get_name(positive));
    assertEquals(0, jtamer.tamer_type_has_upper_bound(positive));
    assertEquals(0, jtamer.tamer_type_get_rational_upper_bound(positive, null, null));
    assertEquals(0, jtamer.tamer_type_is_finite_domain(jtamer.tamer_integer_type_lb(env, 0)));
    assertEquals(0, jtamer.tamer_type_equality(small, jtamer.tamer_integer_type(env)));

    // tamer_expr_make_in_assign lets the duration lie anywhere in [2, 4] instead of being fixed,
    // which marks the action temporally uncertain; a problem holding it reports the same.
    tamer_expr range = jtamer.tamer_expr_make_closed_interval(env, number(2), number(4));
    tamer_action uncertain = jtamer.tamer_action_new(env, "wait", new String[0], List.of(),
        List.of(jtamer.tamer_expr_make_in_assign(env, jtamer.tamer_expr_make_duration_anchor(env), range)));
    assertEquals(1, jtamer.tamer_action_is_temporally_uncertain(uncertain));
    tamer_problem problem = jtamer.tamer_problem_new(env, List.of(uncertain), List.of(), List.of(), List.of(), List.of(), List.of());
    assertEquals(1, jtamer.tamer_problem_has_temporal_uncertainty(problem));
  }

  @Test
  void wrongChildOrKindThrows() {
    tamer_expr one = number(1);
    // An integer constant has no children, so even index 0 is out of range.
    jtamer.TamerException e = assertThrows(jtamer.TamerException.class, () -> jtamer.tamer_expr_get_child(one, 0));
    assertTrue(e.getMessage().contains("out of range"));
    // tamer_expr_get_fluent only accepts a fluent reference, so an integer constant is rejected
    // with that message.
    e = assertThrows(jtamer.TamerException.class, () -> jtamer.tamer_expr_get_fluent(env, one));
    assertTrue(e.getMessage().contains("not a fluent reference"));
    tamer_function_value v = jtamer.tamer_function_value_new_default_value(one); // no object
    // Only the TamerException is expected here; its message is not checked.
    assertThrows(jtamer.TamerException.class, () -> jtamer.tamer_constant_field_new(env, "c",
        jtamer.tamer_integer_type(env), new String[0], List.of(), List.of(), List.of(v)));
  }
}
