/*
 * pending_text.cc: PLAIN STAND-IN for the native planning library (see tamer.h): the functions of problem text (ANML, PDDL, LTL),
 * whose issue has not landed yet; each throws an exception that names it.
 */
#include <string>
#include <stdexcept>
#include "tamer.h"

[[noreturn]] static void missing(const char *name) {
  throw std::logic_error(std::string(name) + " is not implemented by the stand-in yet");
}

tamer_problem tamer_parse_anml(tamer_env env, const char *file) { missing("tamer_parse_anml"); }
tamer_problem tamer_parse_pddl(tamer_env env, const char *domain_file, const char *problem_file) { missing("tamer_parse_pddl"); }
int tamer_dump_anml(tamer_problem problem, const char *file) { missing("tamer_dump_anml"); }
int tamer_dump_pddl(tamer_problem problem, const char *domain_file, const char *problem_file) { missing("tamer_dump_pddl"); }
const char *tamer_problem_get_anml(tamer_problem problem) { missing("tamer_problem_get_anml"); }
const char *tamer_problem_get_pddl(tamer_problem problem) { missing("tamer_problem_get_pddl"); }
const char *tamer_problem_get_ltl(tamer_problem problem) { missing("tamer_problem_get_ltl"); }
