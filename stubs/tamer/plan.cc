/*
 * plan.cc: PLAIN STAND-IN for the native planning library (see tamer.h): time-triggered and
 * partial-order plans, their text and conversions, the planners and plan validation.
 */
#include <algorithm>
#include <cmath>
#include <cstdlib>
#include <sstream>
#include "ground.h"

using namespace tamer;

namespace {
/* a step of either plan; time: the start (time-triggered) or the delay (partial-order) */
struct Step {
  std::string time, duration;
  Action *action;
  std::vector<Expr *> params;
  Expr *post;
  Instance *object;
  int id = 0;
  std::vector<Step *> preds;
};
struct Plan { std::vector<Step *> steps; };
}  // namespace

static std::string text(double value) {
  std::ostringstream out;
  out.precision(12);
  out << value;
  return out.str();
}

static double number(const std::string &text) {
  char *end;
  double value = std::strtod(text.c_str(), &end);
  if (text.empty() || *end) throw std::invalid_argument("'" + text + "' is not a number");
  return value;
}

static std::string trim(const std::string &s) {
  size_t b = s.find_first_not_of(" \t\r"), e = s.find_last_not_of(" \t\r");
  return b == std::string::npos ? "" : s.substr(b, e - b + 1);
}

static Step *new_step(const char *time, tamer_action action, tamer_expr *params, size_t count,
                      const char *duration, tamer_expr post, tamer_instance object) {
  number(time);
  number(duration);
  return new Step{time, duration, get<Action>(action), list<Expr>(params, count),
                  (Expr *)post.repr, (Instance *)object.repr};
}

/* appends the step after the plan's last one */
static Step *follow(Plan *plan, Step *s) {
  s->preds.clear();
  if (!plan->steps.empty()) s->preds.push_back(plan->steps.back());
  s->id = plan->steps.size();
  plan->steps.push_back(s);
  return s;
}

static std::string call(const Step *s) {
  std::string out = s->action->name + "(";
  for (size_t i = 0; i < s->params.size(); i++) out += (i ? ", " : "") + anml(s->params[i]);
  return out + ") [" + s->duration + "]";
}

#define STEP_ITER_NEXT(X) tamer_##X tamer_##X##_iter_next(tamer_##X##_iter it) { \
    Iter<Step> *i = get<Iter<Step>>(it); \
    return handle<tamer_##X>(i->pos < i->items.size() ? i->items[i->pos++] : NULL); }
STEP_ITER_NEXT(ttplan_step) STEP_ITER_NEXT(potplan_step)

template <class T> static T *by_name(const std::vector<T *> &items, const std::string &name,
                                     const char *what) {
  for (T *item : items)
    if (item->name == name) return item;
  throw std::invalid_argument(std::string("unknown ") + what + " '" + name + "'");
}

tamer_ttplan tamer_parse_ttplan(tamer_problem problem, const char *text) {
  Problem *p = get<Problem>(problem);
  Plan *plan = new Plan();
  std::istringstream in(text);
  for (std::string line; std::getline(in, line);) {
    if (trim(line).empty()) continue;
    size_t colon = line.find(':'), open = line.find('(', colon), close = line.find(')', open);
    size_t lb = line.find('[', close), rb = line.find(']', lb);
    if (rb == std::string::npos)
      throw std::invalid_argument("plan line '" + line +
                                  "' is not START: NAME(ARG, ...) [DURATION]");
    Action *a = by_name(p->actions, trim(line.substr(colon + 1, open - colon - 1)), "action");
    Step *s = new Step{trim(line.substr(0, colon)), trim(line.substr(lb + 1, rb - lb - 1)), a,
                       {}, NULL, NULL};
    std::istringstream args(line.substr(open + 1, close - open - 1));
    for (std::string arg; std::getline(args, arg, ',');)
      if (!trim(arg).empty())
        s->params.push_back(make_ref(by_name(p->instances, trim(arg), "instance")));
    number(s->time);
    number(s->duration);
    plan->steps.push_back(s);
  }
  return handle<tamer_ttplan>(plan);
}

tamer_ttplan tamer_ttplan_new(tamer_env) { return handle<tamer_ttplan>(new Plan()); }
tamer_potplan tamer_potplan_new(tamer_env) { return handle<tamer_potplan>(new Plan()); }

tamer_ttplan_step tamer_ttplan_step_new(const char *start, tamer_action action, tamer_expr *params,
                                        size_t count, const char *duration, tamer_expr post) {
  return handle<tamer_ttplan_step>(new_step(start, action, params, count, duration, post, {}));
}
tamer_ttplan_step tamer_ttplan_step_new_object_action(const char *start, tamer_action action,
                                                      tamer_expr *params, size_t count,
                                                      const char *duration, tamer_expr post,
                                                      tamer_instance object) {
  return handle<tamer_ttplan_step>(new_step(start, action, params, count, duration, post, object));
}
int tamer_ttplan_add_step(tamer_ttplan plan, tamer_ttplan_step step) {
  get<Plan>(plan)->steps.push_back(get<Step>(step));
  return 0;
}

tamer_potplan_step tamer_potplan_add_step(tamer_potplan plan, const char *delay,
                                          tamer_action action, tamer_expr *params, size_t count,
                                          const char *duration, tamer_expr post) {
  return handle<tamer_potplan_step>(
      follow(get<Plan>(plan), new_step(delay, action, params, count, duration, post, {})));
}
tamer_potplan_step tamer_potplan_add_step_object_action(tamer_potplan plan, const char *delay,
                                                        tamer_action action, tamer_expr *params,
                                                        size_t count, const char *duration,
                                                        tamer_expr post, tamer_instance object) {
  return handle<tamer_potplan_step>(
      follow(get<Plan>(plan), new_step(delay, action, params, count, duration, post, object)));
}

int tamer_ttplan_get_size(tamer_ttplan plan) { return get<Plan>(plan)->steps.size(); }
int tamer_potplan_get_size(tamer_potplan plan) { return get<Plan>(plan)->steps.size(); }

const char *tamer_ttplan_get_string(tamer_ttplan plan) {
  std::string out;
  for (Step *s : get<Plan>(plan)->steps) out += s->time + ": " + call(s) + "\n";
  return keep(out);
}

const char *tamer_potplan_get_string(tamer_potplan plan) {
  std::string out;
  for (Step *s : get<Plan>(plan)->steps) {
    out += std::to_string(s->id) + ": " + call(s) + " delay " + s->time;
    for (size_t i = 0; i < s->preds.size(); i++)
      out += (i ? ", " : " after ") + std::to_string(s->preds[i]->id);
    out += "\n";
  }
  return keep(out);
}

tamer_ttplan_step_iter tamer_ttplan_get_steps(tamer_ttplan plan) {
  return iter<tamer_ttplan_step_iter>(get<Plan>(plan)->steps);
}
tamer_potplan_step_iter tamer_potplan_get_steps(tamer_potplan plan) {
  return iter<tamer_potplan_step_iter>(get<Plan>(plan)->steps);
}
tamer_potplan_step_iter tamer_potplan_get_predecessors(tamer_potplan, tamer_potplan_step step) {
  return iter<tamer_potplan_step_iter>(get<Step>(step)->preds);
}

static tamer_expr parameter(Step *s, size_t index) {
  if (index >= s->params.size())
    throw std::out_of_range("parameter " + std::to_string(index) + " out of range: the step has " +
                            std::to_string(s->params.size()));
  return handle<tamer_expr>(s->params[index]);
}

#define STEP_GETTERS(X) \
  const char *tamer_##X##_get_duration(tamer_##X s) { return get<Step>(s)->duration.c_str(); } \
  tamer_action tamer_##X##_get_action(tamer_##X s) { \
    return handle<tamer_action>(get<Step>(s)->action); } \
  int tamer_##X##_get_num_parameters(tamer_##X s) { return get<Step>(s)->params.size(); } \
  tamer_expr tamer_##X##_get_parameter(tamer_##X s, size_t i) { \
    return parameter(get<Step>(s), i); } \
  tamer_instance tamer_##X##_get_instance(tamer_##X s) { \
    return handle<tamer_instance>(get<Step>(s)->object); } \
  tamer_expr tamer_##X##_get_post_condition(tamer_##X s) { \
    return handle<tamer_expr>(get<Step>(s)->post); }
STEP_GETTERS(ttplan_step) STEP_GETTERS(potplan_step)

const char *tamer_ttplan_step_get_start_time(tamer_ttplan_step s) {
  return get<Step>(s)->time.c_str();
}
const char *tamer_potplan_step_get_delay_time(tamer_potplan_step s) {
  return get<Step>(s)->time.c_str();
}
int tamer_potplan_step_get_id(tamer_potplan_step s) { return get<Step>(s)->id; }

static void by_time(std::vector<Step *> &steps) {
  std::stable_sort(steps.begin(), steps.end(),
                   [](Step *a, Step *b) { return number(a->time) < number(b->time); });
}

tamer_potplan tamer_potplan_from_ttplan(tamer_ttplan plan) {
  std::vector<Step *> steps = get<Plan>(plan)->steps;
  by_time(steps);
  Plan *out = new Plan();
  double previous = 0;
  for (Step *s : steps) {
    Step *c = follow(out, new Step(*s));
    c->time = text(number(s->time) - previous);
    previous = number(s->time);
  }
  return handle<tamer_potplan>(out);
}

tamer_ttplan tamer_ttplan_from_potplan(tamer_potplan plan) {
  Plan *out = new Plan();
  std::map<const Step *, double> start;
  for (Step *s : get<Plan>(plan)->steps) {
    double t = 0;
    for (Step *q : s->preds) t = std::max(t, start[q]);
    start[s] = t + number(s->time);
    out->steps.push_back(new Step(*s));
    out->steps.back()->time = text(start[s]);
    out->steps.back()->preds.clear();
  }
  by_time(out->steps);
  return handle<tamer_ttplan>(out);
}

/* the planners: a timed search to the goals with nothing running */
static tamer_potplan plan(tamer_problem problem) {
  Problem *p = get<Problem>(problem);
  Ground g(p);
  std::vector<Node> nodes;
  long k = g.search(nodes, p->env->search_bound(), 0, true,
                    [&](const State &s) { return g.done(s); });
  if (k < 0) return handle<tamer_potplan>(NULL);
  std::vector<Node *> path;
  for (; nodes[k].parent >= 0; k = nodes[k].parent) path.push_back(&nodes[k]);
  std::reverse(path.begin(), path.end());
  Plan *out = new Plan();
  double previous = 0;
  for (Node *n : path) {
    if (n->event % 2) continue;
    const GroundAction &a = g.actions[n->event / 2];
    Step *s = follow(out, new Step{text(n->now - previous), text(a.lo), a.action, {}, NULL, NULL});
    previous = n->now;
    for (int i : a.args) s->params.push_back(make_ref(p->instances[i]));
  }
  return handle<tamer_potplan>(out);
}

tamer_potplan tamer_do_tsimple_planning(tamer_problem problem) { return plan(problem); }
tamer_potplan tamer_do_iw_planning(tamer_problem problem) { return plan(problem); }
tamer_potplan tamer_do_ftp_planning(tamer_problem problem) { return plan(problem); }

int tamer_ttplan_validate(tamer_problem problem, tamer_ttplan plan) {
  Ground g(get<Problem>(problem));
  std::vector<std::pair<double, size_t>> events; /* time, event */
  for (Step *s : get<Plan>(plan)->steps) {
    std::vector<int> args;
    for (Expr *x : s->params) args.push_back(std::lround(g.eval(x, NULL, g.init)));
    auto it = g.action_index.find({s->action, args});
    if (it == g.action_index.end()) return 0;
    const GroundAction &a = g.actions[it->second];
    double start = number(s->time), d = number(s->duration);
    if (d < a.lo - 1e-9 || d > a.hi + 1e-9) return 0;
    events.push_back({start, 2 * it->second});
    events.push_back({start + d, 2 * it->second + 1});
  }
  std::stable_sort(events.begin(), events.end(),
                   [](auto &a, auto &b) { return a.first < b.first - 1e-9; });
  State s = g.initial();
  for (auto &e : events)
    if (!g.step(s, e.second, &s)) return 0;
  return g.done(s);
}
