/*
 * pending_transform.cc: PLAIN STAND-IN for the native planning library (see tamer.h): the functions of problem transformations,
 * whose issue has not landed yet; each throws an exception that names it.
 */
#include <string>
#include <stdexcept>
#include "tamer.h"

[[noreturn]] static void missing(const char *name) {
  throw std::logic_error(std::string(name) + " is not implemented by the stand-in yet");
}

tamer_problem tamer_problem_ground(tamer_problem problem, int ground_fluents, int prune) { missing("tamer_problem_ground"); }
tamer_problem tamer_problem_flatten(tamer_problem problem) { missing("tamer_problem_flatten"); }
tamer_problem tamer_problem_bound(tamer_problem problem, tamer_problem problem_new) { missing("tamer_problem_bound"); }
tamer_problem tamer_problem_temporal_uncertainty_compiler(tamer_problem problem) { missing("tamer_problem_temporal_uncertainty_compiler"); }
tamer_problem tamer_problem_intermediate_effects_compiler(tamer_problem problem) { missing("tamer_problem_intermediate_effects_compiler"); }
tamer_problem tamer_problem_usertype_fluents_compiler(tamer_problem problem) { missing("tamer_problem_usertype_fluents_compiler"); }
