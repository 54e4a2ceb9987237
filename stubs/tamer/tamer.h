/*
 * tamer.h: the C API of the native planning library, as jtamerJNI calls it.
 * PLAIN STAND-IN: the real library can't be had here; stubs/tamer/ is a small stand-in written
 * from the callers in this project. Each declaration says in one line what the stand-in does.
 * Every struct holds one native handle; a NULL handle is an error value (is_error answers 1).
 * Bad input (missing file, syntax error, unknown name, index out of range) throws a std::exception.
 */
#ifndef TAMER_H
#define TAMER_H
#include <stddef.h>

#ifdef __cplusplus
extern "C" {
#endif

#define TAMER_STRUCT(X) typedef struct { void *repr; } tamer_##X; \
  int tamer_##X##_is_error(tamer_##X x); /* 1 when x.repr is NULL */
TAMER_STRUCT(env) TAMER_STRUCT(expr) TAMER_STRUCT(action) TAMER_STRUCT(type) TAMER_STRUCT(problem)
TAMER_STRUCT(fluent) TAMER_STRUCT(constant) TAMER_STRUCT(function_value) TAMER_STRUCT(param)
TAMER_STRUCT(instance) TAMER_STRUCT(ttplan) TAMER_STRUCT(ttplan_step) TAMER_STRUCT(potplan)
TAMER_STRUCT(simulator) TAMER_STRUCT(state) TAMER_STRUCT(potplan_step)
TAMER_STRUCT(action_iter) TAMER_STRUCT(fluent_iter) TAMER_STRUCT(constant_iter)
TAMER_STRUCT(param_iter) TAMER_STRUCT(instance_iter) TAMER_STRUCT(expr_iter)
TAMER_STRUCT(ttplan_step_iter) TAMER_STRUCT(potplan_step_iter)

/* next element of the iterator, or an error value past the last one */
#define TAMER_ITER(X) tamer_##X tamer_##X##_iter_next(tamer_##X##_iter it);
TAMER_ITER(action) TAMER_ITER(fluent) TAMER_ITER(constant) TAMER_ITER(expr) TAMER_ITER(param)
TAMER_ITER(instance) TAMER_ITER(ttplan_step) TAMER_ITER(potplan_step)

/* ---- environment ---- */
const char *tamer_get_version(void); /* the stand-in's version string */
tamer_env tamer_env_new(void); /* a new environment: options, warnings */
int tamer_set_logging_level(int level); /* keeps the level (0 silent); returns the previous one */
/* keep an option by name; the stand-in uses "plan-epsilon" (float or string, default 0.01) and
   "search-bound" (integer: most states a search visits, 0 for none); any other name is kept and
   recorded as a warning. Return 0. */
int tamer_env_set_boolean_option(tamer_env env, const char *name, int value);
int tamer_env_set_integer_option(tamer_env env, const char *name, int value);
int tamer_env_set_float_option(tamer_env env, const char *name, float value);
int tamer_env_set_string_option(tamer_env env, const char *name, const char *value);
int tamer_env_get_warnings_num(tamer_env env); /* warnings recorded so far */
const char *tamer_env_get_warning(tamer_env env, size_t index); /* throws past the last */

/* ---- types ---- */
tamer_type tamer_boolean_type(tamer_env env);
tamer_type tamer_integer_type(tamer_env env);
tamer_type tamer_integer_type_lb(tamer_env env, int lb);
tamer_type tamer_integer_type_ub(tamer_env env, int ub);
tamer_type tamer_integer_type_lub(tamer_env env, int lb, int ub);
tamer_type tamer_rational_type(tamer_env env);
tamer_type tamer_rational_type_lb(tamer_env env, float lb); /* float kept as the fraction n/10^k */
tamer_type tamer_rational_type_ub(tamer_env env, float ub);
tamer_type tamer_rational_type_lub(tamer_env env, float lb, float ub);
tamer_type tamer_user_type_new(tamer_env env, const char *name);
/* a user type holds members (flatten lifts them) and a base type (its supertype); return 0 */
int tamer_user_type_add_action(tamer_type type, tamer_action action);
int tamer_user_type_add_fluent(tamer_type type, tamer_fluent fluent);
int tamer_user_type_add_constant(tamer_type type, tamer_constant constant);
int tamer_user_type_add_user_type(tamer_type type, tamer_type user_type);
int tamer_user_type_add_base_type(tamer_type type, tamer_type base_type);
const char *tamer_type_get_name(tamer_type type); /* "boolean", "integer[0, 10]", a user name */
#define TAMER_TYPE_FLAG(F) int tamer_type_##F(tamer_type type);
TAMER_TYPE_FLAG(is_finite_domain) TAMER_TYPE_FLAG(is_boolean) TAMER_TYPE_FLAG(is_integer)
TAMER_TYPE_FLAG(is_rational) TAMER_TYPE_FLAG(is_user) TAMER_TYPE_FLAG(has_lower_bound)
TAMER_TYPE_FLAG(has_upper_bound)
/* bound getters: 1 and the bound written (when the pointer is not NULL) if the type has it, else
   0 */
int tamer_type_get_integer_lower_bound(tamer_type type, long *value);
int tamer_type_get_integer_upper_bound(tamer_type type, long *value);
int tamer_type_get_rational_lower_bound(tamer_type type, long *num, long *den);
int tamer_type_get_rational_upper_bound(tamer_type type, long *num, long *den);

/* ---- declarations ---- */
tamer_param tamer_parameter_new(const char *name, tamer_type type);
/* a fluent over params; names, when given, must be as many as params and rename them */
tamer_fluent tamer_fluent_new(tamer_env env, const char *name, tamer_type type, const char **names,
                              int names_count, tamer_param *params, int params_count);
tamer_constant tamer_constant_new(tamer_env env, const char *name, tamer_type type,
                                  const char **names, int names_count, tamer_param *params,
                                  int params_count, tamer_function_value value);
/* a constant whose value is given per object: objects[i] takes values[i] */
tamer_constant tamer_constant_field_new(tamer_env env, const char *name, tamer_type type,
                                        const char **names, int names_count, tamer_param *params,
                                        int params_count, tamer_instance *objects,
                                        tamer_function_value *values, int values_count);
tamer_function_value tamer_function_value_new(void); /* no assignment, no default */
tamer_function_value tamer_function_value_new_default_value(tamer_expr value);
int tamer_function_value_add_assignment(tamer_function_value fv, tamer_expr *args, int args_count,
                                        tamer_expr value);
int tamer_function_value_set_default_value(tamer_function_value fv, tamer_expr value);
/* the value of the assignment whose arguments equal args, else the default, else an error value */
tamer_expr tamer_function_value_get_assignmet(tamer_function_value fv, tamer_expr *args,
                                              int args_count);
tamer_expr tamer_function_value_get_jth_param_of_ith_assignmet(tamer_function_value fv, size_t i,
                                                               size_t j);
tamer_expr tamer_function_value_get_default_value(tamer_function_value fv);
tamer_action tamer_action_new(tamer_env env, const char *name, const char **names, int names_count,
                              tamer_param *params, int params_count, tamer_expr *exprs,
                              int exprs_count);
tamer_instance tamer_instance_new(tamer_env env, const char *name, tamer_type type);
const char *tamer_action_get_name(tamer_action action);
const char *tamer_fluent_get_name(tamer_fluent fluent);
const char *tamer_constant_get_name(tamer_constant constant);
const char *tamer_param_get_name(tamer_param param);
const char *tamer_instance_get_name(tamer_instance instance);
tamer_type tamer_fluent_get_type(tamer_fluent fluent);
int tamer_fluent_get_arity(tamer_fluent fluent);
tamer_type tamer_constant_get_type(tamer_constant constant);
int tamer_constant_get_arity(tamer_constant constant);
tamer_function_value tamer_constant_get_value(tamer_constant constant);
tamer_type tamer_param_get_type(tamer_param param);
tamer_type tamer_instance_get_type(tamer_instance instance);
tamer_expr_iter tamer_action_get_expressions(tamer_action action);
tamer_param_iter tamer_action_get_parameters(tamer_action action);
tamer_param_iter tamer_fluent_get_parameters(tamer_fluent fluent);
tamer_param_iter tamer_constant_get_parameters(tamer_constant constant);
/* the declaration in ANML */
const char *tamer_fluent_get_anml(tamer_fluent fluent);
const char *tamer_constant_get_anml(tamer_constant constant);
/* 1 when the action has a "duration :in" */
int tamer_action_is_temporally_uncertain(tamer_action action);
/* hash and equality: of the ANML text (types: of the name) */
#define TAMER_EQ(X) size_t tamer_##X##_get_hash(tamer_##X x); \
  int tamer_##X##_equality(tamer_##X x, tamer_##X other);
TAMER_EQ(expr) TAMER_EQ(fluent) TAMER_EQ(constant) TAMER_EQ(action) TAMER_EQ(instance)
TAMER_EQ(param) TAMER_EQ(type)

/* ---- expressions ---- */
#define TAMER_MAKE2(K) tamer_expr tamer_expr_make_##K(tamer_env env, tamer_expr lhs, tamer_expr rhs);
TAMER_MAKE2(or) TAMER_MAKE2(and) TAMER_MAKE2(imply) TAMER_MAKE2(iff) TAMER_MAKE2(equals)
TAMER_MAKE2(lt) TAMER_MAKE2(le) TAMER_MAKE2(gt) TAMER_MAKE2(ge) TAMER_MAKE2(times)
TAMER_MAKE2(plus) TAMER_MAKE2(div) TAMER_MAKE2(minus) TAMER_MAKE2(assign) TAMER_MAKE2(in_assign)
TAMER_MAKE2(open_interval) TAMER_MAKE2(closed_interval) TAMER_MAKE2(left_open_interval)
TAMER_MAKE2(right_open_interval) TAMER_MAKE2(scoping)
TAMER_MAKE2(temporal_expression) /* lhs: the interval, rhs: the expression */
tamer_expr tamer_expr_make_not(tamer_env env, tamer_expr rhs);
tamer_expr tamer_expr_make_point_interval(tamer_env env, tamer_expr lhs);
#define TAMER_MAKE0(K) tamer_expr tamer_expr_make_##K(tamer_env env);
TAMER_MAKE0(start_anchor) TAMER_MAKE0(end_anchor) TAMER_MAKE0(duration_anchor) TAMER_MAKE0(true)
TAMER_MAKE0(false)
tamer_expr tamer_expr_make_integer_constant(tamer_env env, int value);
tamer_expr tamer_expr_make_rational_constant(tamer_env env, int num, int den); /* reduced */
tamer_expr tamer_expr_make_rational_constant_from_float(tamer_env env, double value);
tamer_expr tamer_expr_make_fluent_reference(tamer_env env, tamer_fluent fluent);
tamer_expr tamer_expr_make_constant_reference(tamer_env env, tamer_constant constant);
tamer_expr tamer_expr_make_parameter_reference(tamer_env env, tamer_param param);
tamer_expr tamer_expr_make_instance_reference(tamer_env env, tamer_instance instance);
tamer_expr tamer_expr_make_functional_apply(tamer_env env, tamer_expr function, tamer_expr *args,
                                            size_t args_count);
tamer_expr tamer_expr_make_contains(tamer_env env, tamer_expr fluent);
tamer_expr tamer_expr_make_contains_with_label(tamer_env env, tamer_expr fluent, const char *label);
tamer_expr tamer_expr_make_contains_with_duration(tamer_env env, tamer_expr fluent,
                                                  tamer_expr duration);
/* 1 when the expression was made by the matching maker (get_rational_constant also reads
   integers as n/1) */
#define TAMER_IS(K) int tamer_expr_is_##K(tamer_env env, tamer_expr expr);
TAMER_IS(or) TAMER_IS(and) TAMER_IS(not) TAMER_IS(imply) TAMER_IS(iff) TAMER_IS(equals) TAMER_IS(lt)
TAMER_IS(le) TAMER_IS(gt) TAMER_IS(ge) TAMER_IS(times) TAMER_IS(plus) TAMER_IS(div) TAMER_IS(minus)
TAMER_IS(assign) TAMER_IS(in_assign) TAMER_IS(open_interval) TAMER_IS(closed_interval)
TAMER_IS(left_open_interval) TAMER_IS(right_open_interval) TAMER_IS(point_interval)
TAMER_IS(temporal_expression) TAMER_IS(start_anchor) TAMER_IS(end_anchor) TAMER_IS(duration_anchor)
TAMER_IS(boolean_constant) TAMER_IS(rational_constant) TAMER_IS(integer_constant)
TAMER_IS(fluent_reference) TAMER_IS(constant_reference) TAMER_IS(parameter_reference)
TAMER_IS(instance_reference) TAMER_IS(functional_apply) TAMER_IS(contains)
/* the referenced object; throws when the expression is of another kind */
tamer_fluent tamer_expr_get_fluent(tamer_env env, tamer_expr expr);
tamer_constant tamer_expr_get_constant(tamer_env env, tamer_expr expr);
tamer_expr tamer_expr_get_reference_from_functional_apply(tamer_env env, tamer_expr expr);
tamer_param tamer_expr_get_parameter(tamer_env env, tamer_expr expr);
tamer_instance tamer_expr_get_instance(tamer_env env, tamer_expr expr);
int tamer_expr_get_boolean_constant(tamer_env env, tamer_expr expr);
/* 1 and the value written (pointers may be NULL) when the expression is such a constant, else 0 */
int tamer_expr_get_rational_constant(tamer_env env, tamer_expr expr, long *num, long *den);
int tamer_expr_get_integer_constant(tamer_env env, tamer_expr expr, long *value);
const char *tamer_expr_get_anml(tamer_expr expr); /* e.g. "(at(a) and (not at(b)))" */
int tamer_expr_get_arity(tamer_expr expr); /* number of children (apply: of arguments) */
tamer_expr tamer_expr_get_child(tamer_expr expr, size_t index); /* throws past the arity */

/* ---- problems ---- */
tamer_problem tamer_problem_new(tamer_env env, tamer_action *actions, int actions_count,
                                tamer_fluent *fluents, int fluents_count, tamer_constant *constants,
                                int constants_count, tamer_instance *instances, int instances_count,
                                tamer_type *types, int types_count, tamer_expr *exprs,
                                int exprs_count);
int tamer_problem_has_temporal_uncertainty(tamer_problem problem); /* some action is uncertain */
int tamer_problem_is_flat(tamer_problem problem); /* no user type holds members */
tamer_action_iter tamer_problem_get_actions(tamer_problem problem);
tamer_expr_iter tamer_problem_get_expressions(tamer_problem problem);
tamer_fluent_iter tamer_problem_get_fluents(tamer_problem problem);
tamer_constant_iter tamer_problem_get_constants(tamer_problem problem);
tamer_instance_iter tamer_problem_get_instances(tamer_problem problem);
/* instances of the type or of a type whose base it is */
tamer_instance_iter tamer_problem_get_user_type_instances(tamer_problem problem, tamer_type type);

/* ---- problem text ---- */
/* the small ANML of get_anml (no contains, no scoping); unbracketed, "not" binds before "and" */
tamer_problem tamer_parse_anml(tamer_env env, const char *file);
/* typed STRIPS, negative conditions, numeric fluents, durative actions; :action: duration 1 */
tamer_problem tamer_parse_pddl(tamer_env env, const char *domain_file, const char *problem_file);
int tamer_dump_anml(tamer_problem problem, const char *file); /* writes get_anml; returns 0 */
/* writes the domain and the problem of get_pddl; returns 0 */
int tamer_dump_pddl(tamer_problem problem, const char *domain_file, const char *problem_file);
const char *tamer_problem_get_anml(tamer_problem problem);
/* domain, then problem; each action a :durative-action (needs "duration := d"); no constants */
const char *tamer_problem_get_pddl(tamer_problem problem);
/* "F (g1 & g2)": the [end] goals as ANML atoms joined by & | ! -> <->; "F (true)" if none */
const char *tamer_problem_get_ltl(tamer_problem problem);

/* ---- transformations: each returns a new problem ---- */
/* one action per binding of params to instances (move_l1_l2); ground_fluents: at(l1) -> at_l1
   too; prune: drops actions with an always-false condition */
tamer_problem tamer_problem_ground(tamer_problem problem, int ground_fluents, int prune);
/* the members the problem's user types hold (actions, fluents, constants, user types) moved to
   its top level */
tamer_problem tamer_problem_flatten(tamer_problem problem);
/* the target problem_new cut to the declarations the source problem has by name; actions and
   expressions using a dropped one go too */
tamer_problem tamer_problem_bound(tamer_problem problem, tamer_problem problem_new);
/* each "duration :in [a, b]" becomes "duration := b", the interval's upper bound */
tamer_problem tamer_problem_temporal_uncertainty_compiler(tamer_problem problem);
/* an action's effect at a time other than [start] or [end] moves to its time's anchor: [end] if
   the time mentions end, else [start] */
tamer_problem tamer_problem_intermediate_effects_compiler(tamer_problem problem);
/* f(ps) : T -> boolean f(ps, T v); f(a) == x -> f(a, x); f(a) := x -> f(a, o) := false for each
   instance o but x, then f(a, x) := true */
tamer_problem tamer_problem_usertype_fluents_compiler(tamer_problem problem);

/* ---- plans: a step keeps action, parameters (instance references), times and duration as text */
/* one step a line, "START: NAME(ARG, ...) [DURATION]"; throws on an unknown action or instance */
tamer_ttplan tamer_parse_ttplan(tamer_problem problem, const char *text);
tamer_ttplan tamer_ttplan_new(tamer_env env); /* an empty plan */
/* a step not in a plan yet; start and duration must be numbers; no post condition: error value */
tamer_ttplan_step tamer_ttplan_step_new(const char *start, tamer_action action, tamer_expr *params,
                                        size_t params_count, const char *duration,
                                        tamer_expr post_condition);
/* the same, for an action of the object */
tamer_ttplan_step tamer_ttplan_step_new_object_action(const char *start, tamer_action action,
                                                      tamer_expr *params, size_t params_count,
                                                      const char *duration,
                                                      tamer_expr post_condition,
                                                      tamer_instance object);
int tamer_ttplan_add_step(tamer_ttplan plan, tamer_ttplan_step step); /* appends; returns 0 */
int tamer_ttplan_get_size(tamer_ttplan plan);
const char *tamer_ttplan_get_string(tamer_ttplan plan); /* the text parse_ttplan reads */
tamer_ttplan_step_iter tamer_ttplan_get_steps(tamer_ttplan plan); /* in plan order */
const char *tamer_ttplan_step_get_start_time(tamer_ttplan_step step);
const char *tamer_ttplan_step_get_duration(tamer_ttplan_step step);
tamer_action tamer_ttplan_step_get_action(tamer_ttplan_step step);
int tamer_ttplan_step_get_num_parameters(tamer_ttplan_step step);
/* throws past the last parameter */
tamer_expr tamer_ttplan_step_get_parameter(tamer_ttplan_step step, size_t index);
tamer_instance tamer_ttplan_step_get_instance(tamer_ttplan_step step); /* error value if none */
tamer_expr tamer_ttplan_step_get_post_condition(tamer_ttplan_step step); /* error value if none */
tamer_potplan tamer_potplan_new(tamer_env env); /* an empty plan */
/* a step (id: its position from 0) that follows the plan's previous step after the delay */
tamer_potplan_step tamer_potplan_add_step(tamer_potplan plan, const char *delay,
                                          tamer_action action, tamer_expr *params,
                                          size_t params_count, const char *duration,
                                          tamer_expr post_condition);
/* the same, for an action of the object */
tamer_potplan_step tamer_potplan_add_step_object_action(tamer_potplan plan, const char *delay,
                                                        tamer_action action, tamer_expr *params,
                                                        size_t params_count, const char *duration,
                                                        tamer_expr post_condition,
                                                        tamer_instance object);
int tamer_potplan_get_size(tamer_potplan plan);
/* one step a line, "ID: NAME(ARG, ...) [DURATION] delay DELAY after ID, ..." ("after" when any) */
const char *tamer_potplan_get_string(tamer_potplan plan);
tamer_potplan_step_iter tamer_potplan_get_steps(tamer_potplan plan);
/* the step's predecessors */
tamer_potplan_step_iter tamer_potplan_get_predecessors(tamer_potplan plan, tamer_potplan_step step);
const char *tamer_potplan_step_get_delay_time(tamer_potplan_step step);
int tamer_potplan_step_get_id(tamer_potplan_step step);
const char *tamer_potplan_step_get_duration(tamer_potplan_step step);
tamer_action tamer_potplan_step_get_action(tamer_potplan_step step);
int tamer_potplan_step_get_num_parameters(tamer_potplan_step step);
tamer_expr tamer_potplan_step_get_parameter(tamer_potplan_step step, size_t index);
tamer_instance tamer_potplan_step_get_instance(tamer_potplan_step step);
tamer_expr tamer_potplan_step_get_post_condition(tamer_potplan_step step);
/* steps by start time, each the predecessor of the next; delays are the start differences */
tamer_potplan tamer_potplan_from_ttplan(tamer_ttplan plan);
/* starts: the delay after the latest predecessor's start (none: after 0); steps by start time */
tamer_ttplan tamer_ttplan_from_potplan(tamer_potplan plan);

/* ---- planning: the three share one breadth-first search over the ground events ----
   ground actions: each action over every binding of its parameters to the instances of their
     types (or of types based on them), in instance order; ground fluents likewise.
   values: doubles (booleans 0/1, instances their index), 0 but for the problem's [start] f := v.
   goals: the problem's [end] c; constants evaluate through their function value.
   an action: [start] c / [end] c / other intervals (over all) conditions; [start] / [end]
     effects, right-hand sides read before the event; duration := d, or :in [a, b] taking a.
   event 2i starts ground action i (not running, start conditions hold), 2i+1 ends it (running,
     end conditions hold); either applies only if after it every running action's over-all holds.
   search: from the initial state to the goals with nothing running, at most "search-bound"
     states (0: no bound); an error plan when none.
   times: a start "plan-epsilon" after the previous event (the first at 0), an end at its start
     + duration; only event orders whose times so increase are searched.
   the plan: the started actions in event order, each the predecessor of the next. */
tamer_potplan tamer_do_tsimple_planning(tamer_problem problem);
tamer_potplan tamer_do_iw_planning(tamer_problem problem);
tamer_potplan tamer_do_ftp_planning(tamer_problem problem);
/* 1 when each step is a ground action with its duration and its events, by time (ties: plan
   order, a start before its end), apply from the initial state, ending in the goals with nothing
   running; else 0 */
int tamer_ttplan_validate(tamer_problem problem, tamer_ttplan plan);

/* ---- simulator: the planners' ground model; event 2i starts ground action i, 2i+1 ends it ---- */
/* keeps the problem, max_depth (steps of a run, 0 none) and max_states (states a search visits,
   0 none); the other settings, when not 0, are recorded as the env's warnings */
tamer_simulator tamer_new_simulator(tamer_env env, tamer_problem problem, int mode, int flags,
                                    int arg3, int max_depth, int max_states, int seed, int arg6,
                                    int arg7, int arg8);
tamer_state tamer_get_initial_state(tamer_simulator simulator);
/* the state after the event; throws when it does not apply or is out of range; counts a step */
tamer_state tamer_do_step(tamer_simulator simulator, tamer_state state, size_t action_idx);
int tamer_get_fluent_number(tamer_simulator simulator); /* ground fluents */
int tamer_get_action_number(tamer_simulator simulator); /* events: 2 per ground action */
int tamer_get_constant_number(tamer_simulator simulator); /* ground constants */
int tamer_get_goal_number(tamer_simulator simulator);
int tamer_get_tn_vec_size(tamer_simulator simulator); /* ground actions: one running flag each */
int tamer_get_state_size(tamer_simulator simulator); /* ground fluents */
/* one value per ground fluent into values, or into a new array when NULL; returns it */
float *tamer_get_state_values(tamer_simulator simulator, tamer_state state, float *values);
/* goals hold and nothing runs, or max_depth steps were taken since creation or reset */
int tamer_simulation_done(tamer_simulator simulator, tamer_state state);
int tamer_state_goal_eval(tamer_state state); /* goals that hold */
/* goals held in dst minus goals held in src */
double tamer_simulation_reward(tamer_simulator simulator, tamer_state src, tamer_state dst);
double tamer_get_heuristic_value(tamer_simulator simulator, tamer_state state); /* goals not held */
int tamer_simulation_is_action_applicable(tamer_simulator simulator, tamer_state state, size_t idx);
/* 1 when in no state a breadth-first search (at most max_states) visits does the event apply */
int tamer_simulation_is_action_never_applicable(tamer_simulator simulator, size_t idx);
int tamer_simulation_is_action_running(tamer_simulator simulator, tamer_state state, size_t idx);
int tamer_simulator_reset(tamer_simulator simulator); /* the step count to 0; returns 0 */
/* the dumps write states one a line ("VALUE ... | RUNNING ...") and return the lines written:
   every state a breadth-first search visits, at most memo_state (else max_states) states and
   memo_step events deep (0: no bound) */
int tamer_simulator_dump_memory_from_a_ftp_run(tamer_simulator simulator, const char *file,
                                               size_t memo_state, size_t memo_step);
/* the states on the breadth-first path from the initial state to one where goal goal_idx holds */
int tamer_simulator_dump_memory_from_a_smt_run(tamer_simulator simulator, const char *file,
                                               int goal_idx);

#ifdef __cplusplus
}
#endif
#endif
