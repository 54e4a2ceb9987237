/*
 * sim.cc: PLAIN STAND-IN for the native planning library (see tamer.h): the simulator over the
 * events of the problem's ground model (ground.h).
 */
#include <algorithm>
#include <fstream>
#include "ground.h"

using namespace tamer;

namespace {
struct Simulator {
  Ground g;
  size_t max_depth, max_states; /* 0: none */
  size_t steps = 0; /* since creation or reset */
};
}  // namespace

static Simulator *sim(tamer_simulator simulator) { return get<Simulator>(simulator); }

static const State &state(Simulator *s, tamer_state state) {
  State *st = get<State>(state);
  if (st->g != &s->g) throw std::invalid_argument("the state is of another simulator");
  return *st;
}

tamer_simulator tamer_new_simulator(tamer_env env, tamer_problem problem, int mode, int flags,
                                    int arg3, int max_depth, int max_states, int seed, int arg6,
                                    int arg7, int arg8) {
  Env *e = get<Env>(env);
  const char *names[] = {"mode", "flags", "arg3", "seed", "arg6", "arg7", "arg8"};
  int values[] = {mode, flags, arg3, seed, arg6, arg7, arg8};
  for (int i = 0; i < 7; i++)
    if (values[i])
      e->warn(std::string("simulator setting '") + names[i] + "' (" + std::to_string(values[i]) +
              ") is not used by the stand-in");
  return handle<tamer_simulator>(
      new Simulator{Ground(get<Problem>(problem)), (size_t)max_depth, (size_t)max_states});
}

tamer_state tamer_get_initial_state(tamer_simulator simulator) {
  return handle<tamer_state>(new State(sim(simulator)->g.initial()));
}

tamer_state tamer_do_step(tamer_simulator simulator, tamer_state st, size_t index) {
  Simulator *s = sim(simulator);
  State next;
  if (!s->g.step(state(s, st), index, &next))
    throw std::invalid_argument("event " + std::to_string(index) + " does not apply in the state");
  s->steps++;
  return handle<tamer_state>(new State(next));
}

int tamer_get_fluent_number(tamer_simulator s) { return sim(s)->g.init.size(); }
int tamer_get_action_number(tamer_simulator s) { return 2 * sim(s)->g.actions.size(); }
int tamer_get_constant_number(tamer_simulator s) { return sim(s)->g.constants; }
int tamer_get_goal_number(tamer_simulator s) { return sim(s)->g.goals.size(); }
int tamer_get_tn_vec_size(tamer_simulator s) { return sim(s)->g.actions.size(); }
int tamer_get_state_size(tamer_simulator s) { return sim(s)->g.init.size(); }

float *tamer_get_state_values(tamer_simulator s, tamer_state st, float *values) {
  const State &x = state(sim(s), st);
  if (!values) values = new float[x.values.size()];
  std::copy(x.values.begin(), x.values.end(), values);
  return values;
}

int tamer_simulation_done(tamer_simulator simulator, tamer_state st) {
  Simulator *s = sim(simulator);
  return s->g.done(state(s, st)) || (s->max_depth && s->steps >= s->max_depth);
}

int tamer_state_goal_eval(tamer_state st) {
  State *s = get<State>(st);
  return s->g->goals_held(*s);
}

double tamer_simulation_reward(tamer_simulator s, tamer_state src, tamer_state dst) {
  return sim(s)->g.goals_held(state(sim(s), dst)) - sim(s)->g.goals_held(state(sim(s), src));
}

double tamer_get_heuristic_value(tamer_simulator s, tamer_state st) {
  return sim(s)->g.goals.size() - sim(s)->g.goals_held(state(sim(s), st));
}

int tamer_simulation_is_action_applicable(tamer_simulator s, tamer_state st, size_t idx) {
  return sim(s)->g.step(state(sim(s), st), idx, NULL);
}

int tamer_simulation_is_action_never_applicable(tamer_simulator simulator, size_t idx) {
  Simulator *s = sim(simulator);
  s->g.check(idx);
  std::vector<Node> nodes;
  return s->g.search(nodes, s->max_states, 0, false,
                     [&](const State &x) { return s->g.step(x, idx, NULL); }) < 0;
}

int tamer_simulation_is_action_running(tamer_simulator s, tamer_state st, size_t idx) {
  sim(s)->g.check(idx);
  return state(sim(s), st).running[idx / 2];
}

int tamer_simulator_reset(tamer_simulator s) {
  sim(s)->steps = 0;
  return 0;
}

/* the states one a line: values, "|", running flags; returns the lines */
static int dump(const char *file, const std::vector<Node> &nodes) {
  std::ofstream out(file);
  if (!out) throw std::runtime_error(std::string("cannot write ") + file);
  for (const Node &n : nodes) {
    for (double v : n.s.values) out << v << " ";
    out << "|";
    for (char r : n.s.running) out << " " << (int)r;
    out << "\n";
  }
  return nodes.size();
}

int tamer_simulator_dump_memory_from_a_ftp_run(tamer_simulator simulator, const char *file,
                                               size_t memo_state, size_t memo_step) {
  Simulator *s = sim(simulator);
  std::vector<Node> nodes;
  s->g.search(nodes, memo_state ? memo_state : s->max_states, memo_step, false,
              [](const State &) { return false; });
  return dump(file, nodes);
}

int tamer_simulator_dump_memory_from_a_smt_run(tamer_simulator simulator, const char *file,
                                               int goal_idx) {
  Simulator *s = sim(simulator);
  if (goal_idx < 0 || goal_idx >= (int)s->g.goals.size())
    throw std::out_of_range("goal " + std::to_string(goal_idx) + " out of range: there are " +
                            std::to_string(s->g.goals.size()) + " goals");
  std::vector<Node> nodes;
  long k = s->g.search(nodes, s->max_states, 0, false, [&](const State &x) {
    return s->g.eval(s->g.goals[goal_idx], NULL, x.values) != 0;
  });
  std::vector<Node> path;
  for (; k >= 0; k = nodes[k].parent) path.insert(path.begin(), nodes[k]);
  return dump(file, path);
}
