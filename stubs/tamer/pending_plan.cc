/*
 * pending_plan.cc: PLAIN STAND-IN for the native planning library (see tamer.h): the functions of plans, planning, validation and the simulator,
 * whose issue has not landed yet; each throws an exception that names it.
 */
#include <string>
#include <stdexcept>
#include "tamer.h"

[[noreturn]] static void missing(const char *name) {
  throw std::logic_error(std::string(name) + " is not implemented by the stand-in yet");
}

tamer_ttplan_step tamer_ttplan_step_iter_next(tamer_ttplan_step_iter it) { missing("tamer_ttplan_step_iter_next"); }
tamer_potplan_step tamer_potplan_step_iter_next(tamer_potplan_step_iter it) { missing("tamer_potplan_step_iter_next"); }
tamer_ttplan tamer_parse_ttplan(tamer_problem problem, const char *text) { missing("tamer_parse_ttplan"); }
tamer_ttplan tamer_ttplan_new(tamer_env env) { missing("tamer_ttplan_new"); }
tamer_ttplan_step tamer_ttplan_step_new(const char *start, tamer_action action, tamer_expr *params, size_t params_count, const char *duration, tamer_expr post_condition) { missing("tamer_ttplan_step_new"); }
tamer_ttplan_step tamer_ttplan_step_new_object_action(const char *start, tamer_action action, tamer_expr *params, size_t params_count, const char *duration, tamer_expr post_condition, tamer_instance object) { missing("tamer_ttplan_step_new_object_action"); }
int tamer_ttplan_add_step(tamer_ttplan plan, tamer_ttplan_step step) { missing("tamer_ttplan_add_step"); }
int tamer_ttplan_get_size(tamer_ttplan plan) { missing("tamer_ttplan_get_size"); }
const char *tamer_ttplan_get_string(tamer_ttplan plan) { missing("tamer_ttplan_get_string"); }
tamer_ttplan_step_iter tamer_ttplan_get_steps(tamer_ttplan plan) { missing("tamer_ttplan_get_steps"); }
const char *tamer_ttplan_step_get_start_time(tamer_ttplan_step step) { missing("tamer_ttplan_step_get_start_time"); }
const char *tamer_ttplan_step_get_duration(tamer_ttplan_step step) { missing("tamer_ttplan_step_get_duration"); }
tamer_action tamer_ttplan_step_get_action(tamer_ttplan_step step) { missing("tamer_ttplan_step_get_action"); }
int tamer_ttplan_step_get_num_parameters(tamer_ttplan_step step) { missing("tamer_ttplan_step_get_num_parameters"); }
tamer_expr tamer_ttplan_step_get_parameter(tamer_ttplan_step step, size_t index) { missing("tamer_ttplan_step_get_parameter"); }
tamer_instance tamer_ttplan_step_get_instance(tamer_ttplan_step step) { missing("tamer_ttplan_step_get_instance"); }
tamer_expr tamer_ttplan_step_get_post_condition(tamer_ttplan_step step) { missing("tamer_ttplan_step_get_post_condition"); }
tamer_potplan tamer_potplan_new(tamer_env env) { missing("tamer_potplan_new"); }
tamer_potplan_step tamer_potplan_add_step(tamer_potplan plan, const char *delay, tamer_action action, tamer_expr *params, size_t params_count, const char *duration, tamer_expr post_condition) { missing("tamer_potplan_add_step"); }
tamer_potplan_step tamer_potplan_add_step_object_action(tamer_potplan plan, const char *delay, tamer_action action, tamer_expr *params, size_t params_count, const char *duration, tamer_expr post_condition, tamer_instance object) { missing("tamer_potplan_add_step_object_action"); }
int tamer_potplan_get_size(tamer_potplan plan) { missing("tamer_potplan_get_size"); }
const char *tamer_potplan_get_string(tamer_potplan plan) { missing("tamer_potplan_get_string"); }
tamer_potplan_step_iter tamer_potplan_get_steps(tamer_potplan plan) { missing("tamer_potplan_get_steps"); }
tamer_potplan_step_iter tamer_potplan_get_predecessors(tamer_potplan plan, tamer_potplan_step step) { missing("tamer_potplan_get_predecessors"); }
const char *tamer_potplan_step_get_delay_time(tamer_potplan_step step) { missing("tamer_potplan_step_get_delay_time"); }
int tamer_potplan_step_get_id(tamer_potplan_step step) { missing("tamer_potplan_step_get_id"); }
const char *tamer_potplan_step_get_duration(tamer_potplan_step step) { missing("tamer_potplan_step_get_duration"); }
tamer_action tamer_potplan_step_get_action(tamer_potplan_step step) { missing("tamer_potplan_step_get_action"); }
int tamer_potplan_step_get_num_parameters(tamer_potplan_step step) { missing("tamer_potplan_step_get_num_parameters"); }
tamer_expr tamer_potplan_step_get_parameter(tamer_potplan_step step, size_t index) { missing("tamer_potplan_step_get_parameter"); }
tamer_instance tamer_potplan_step_get_instance(tamer_potplan_step step) { missing("tamer_potplan_step_get_instance"); }
tamer_expr tamer_potplan_step_get_post_condition(tamer_potplan_step step) { missing("tamer_potplan_step_get_post_condition"); }
tamer_potplan tamer_potplan_from_ttplan(tamer_ttplan plan) { missing("tamer_potplan_from_ttplan"); }
tamer_ttplan tamer_ttplan_from_potplan(tamer_potplan plan) { missing("tamer_ttplan_from_potplan"); }
tamer_potplan tamer_do_tsimple_planning(tamer_problem problem) { missing("tamer_do_tsimple_planning"); }
tamer_potplan tamer_do_iw_planning(tamer_problem problem) { missing("tamer_do_iw_planning"); }
tamer_potplan tamer_do_ftp_planning(tamer_problem problem) { missing("tamer_do_ftp_planning"); }
int tamer_ttplan_validate(tamer_problem problem, tamer_ttplan plan) { missing("tamer_ttplan_validate"); }
tamer_simulator tamer_new_simulator(tamer_env env, tamer_problem problem, int mode, int flags, int arg3, int max_depth, int max_states, int seed, int arg6, int arg7, int arg8) { missing("tamer_new_simulator"); }
tamer_state tamer_get_initial_state(tamer_simulator simulator) { missing("tamer_get_initial_state"); }
tamer_state tamer_do_step(tamer_simulator simulator, tamer_state state, size_t action_idx) { missing("tamer_do_step"); }
int tamer_get_fluent_number(tamer_simulator simulator) { missing("tamer_get_fluent_number"); }
int tamer_get_action_number(tamer_simulator simulator) { missing("tamer_get_action_number"); }
int tamer_get_constant_number(tamer_simulator simulator) { missing("tamer_get_constant_number"); }
int tamer_get_goal_number(tamer_simulator simulator) { missing("tamer_get_goal_number"); }
int tamer_get_tn_vec_size(tamer_simulator simulator) { missing("tamer_get_tn_vec_size"); }
int tamer_get_state_size(tamer_simulator simulator) { missing("tamer_get_state_size"); }
float *tamer_get_state_values(tamer_simulator simulator, tamer_state state, float *values) { missing("tamer_get_state_values"); }
int tamer_simulation_done(tamer_simulator simulator, tamer_state state) { missing("tamer_simulation_done"); }
int tamer_state_goal_eval(tamer_state state) { missing("tamer_state_goal_eval"); }
double tamer_simulation_reward(tamer_simulator simulator, tamer_state src, tamer_state dst) { missing("tamer_simulation_reward"); }
double tamer_get_heuristic_value(tamer_simulator simulator, tamer_state state) { missing("tamer_get_heuristic_value"); }
int tamer_simulation_is_action_applicable(tamer_simulator simulator, tamer_state state, size_t idx) { missing("tamer_simulation_is_action_applicable"); }
int tamer_simulation_is_action_never_applicable(tamer_simulator simulator, size_t idx) { missing("tamer_simulation_is_action_never_applicable"); }
int tamer_simulation_is_action_running(tamer_simulator simulator, tamer_state state, size_t idx) { missing("tamer_simulation_is_action_running"); }
int tamer_simulator_reset(tamer_simulator simulator) { missing("tamer_simulator_reset"); }
int tamer_simulator_dump_memory_from_a_ftp_run(tamer_simulator simulator, const char *file, size_t memo_state, size_t memo_step) { missing("tamer_simulator_dump_memory_from_a_ftp_run"); }
int tamer_simulator_dump_memory_from_a_smt_run(tamer_simulator simulator, const char *file, int goal_idx) { missing("tamer_simulator_dump_memory_from_a_smt_run"); }
