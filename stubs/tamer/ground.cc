/*
 * ground.cc: PLAIN STAND-IN for the native planning library (see tamer.h): grounding a problem,
 * evaluating expressions, applying events and the breadth-first search over them.
 */
#include <algorithm>
#include <cmath>
#include <set>
#include "ground.h"

using namespace tamer;

static bool near(double a, double b) { return std::fabs(a - b) < 1e-9; }

Ground::Ground(Problem *p) : problem(p) {
  for (Fluent *f : p->fluents)
    for (auto &args : bindings(f->params)) fluent_index.insert({{f, args}, fluent_index.size()});
  for (Constant *c : p->constants) constants += bindings(c->params).size();
  init.assign(fluent_index.size(), 0);
  for (Expr *e : p->exprs) {
    if (e->kind != TEMPORAL || e->kids[0]->kind != POINT_INTERVAL) continue;
    Kind at = e->kids[0]->kids[0]->kind;
    Expr *x = e->kids[1];
    if (at == START && x->kind == ASSIGN)
      init[slot(x->kids[0], NULL, init)] = eval(x->kids[1], NULL, init);
    if (at == END && x->kind != ASSIGN) goals.push_back(x);
  }
  for (Action *a : p->actions)
    for (auto &args : bindings(a->params)) {
      GroundAction g{a, args};
      for (Expr *e : a->exprs) {
        if (is_duration(e)) {
          Expr *d = e->kids[1];
          g.lo = eval(e->kind == ASSIGN ? d : d->kids[0], &g, init);
          g.hi = eval(e->kind == ASSIGN ? d : d->kids[1], &g, init);
        }
        if (e->kind != TEMPORAL) continue;
        Expr *iv = e->kids[0], *x = e->kids[1];
        Kind anchor = iv->kind == POINT_INTERVAL ? iv->kids[0]->kind : TEMPORAL;
        int at = anchor == START ? 0 : anchor == END ? 1 : 2;
        if (x->kind != ASSIGN) g.cond[at].push_back(x);
        else if (at < 2) g.eff[at].push_back(x);
        else throw std::invalid_argument("an effect must be at start or at end: " + anml(e));
      }
      action_index[{a, args}] = actions.size();
      actions.push_back(g);
    }
}

/* bindings of the parameters to instances of their types, the first varying slowest */
std::vector<std::vector<int>> Ground::bindings(const std::vector<Param *> &params) const {
  std::vector<std::vector<int>> out{{}};
  for (Param *p : params) {
    std::vector<std::vector<int>> next;
    for (auto &b : out)
      for (size_t i = 0; i < problem->instances.size(); i++)
        if (is_a(problem->instances[i]->type, p->type)) {
          next.push_back(b);
          next.back().push_back(i);
        }
    out = next;
  }
  return out;
}

/* the ground fluent that f(args) names */
size_t Ground::slot(const Expr *e, const GroundAction *a, const std::vector<double> &v) const {
  const Expr *ref = e->kind == APPLY ? e->fn : e;
  if (ref->kind != FLUENT_REF) throw std::invalid_argument(anml(e) + " is not a fluent");
  std::vector<int> args;
  for (Expr *k : e->kind == APPLY ? e->kids : std::vector<Expr *>())
    args.push_back(std::lround(eval(k, a, v)));
  auto it = fluent_index.find({ref->fluent, args});
  if (it == fluent_index.end()) throw std::invalid_argument("no ground fluent " + anml(e));
  return it->second;
}

/* c or c(args) through the constant's function value */
double Ground::constant(const Expr *e, const GroundAction *a, const std::vector<double> &v) const {
  const Expr *ref = e->kind == APPLY ? e->fn : e;
  std::vector<double> args;
  for (Expr *k : e->kind == APPLY ? e->kids : std::vector<Expr *>()) args.push_back(eval(k, a, v));
  FunctionValue *fv = ref->constant->value;
  auto &is = problem->instances; /* an entry naming an instance not here can't match */
  for (auto &as : fv->assignments) {
    bool same = as.first.size() == args.size();
    for (size_t i = 0; same && i < args.size(); i++)
      same = (as.first[i]->kind != INSTANCE_REF ||
              std::count(is.begin(), is.end(), as.first[i]->instance)) &&
             near(eval(as.first[i], NULL, v), args[i]);
    if (same) return eval(as.second, NULL, v);
  }
  if (fv->def) return eval(fv->def, NULL, v);
  throw std::invalid_argument("constant " + anml(e) + " has no value there");
}

double Ground::eval(const Expr *e, const GroundAction *a, const std::vector<double> &v) const {
  auto k = [&](int i) { return eval(e->kids[i], a, v); };
  switch (e->kind) {
    case OR: return k(0) != 0 || k(1) != 0;
    case AND: return k(0) != 0 && k(1) != 0;
    case NOT: return k(0) == 0;
    case IMPLY: return k(0) == 0 || k(1) != 0;
    case IFF: return (k(0) != 0) == (k(1) != 0);
    case EQUALS: return near(k(0), k(1));
    case LT: return k(0) < k(1);
    case LE: return k(0) <= k(1);
    case GT: return k(0) > k(1);
    case GE: return k(0) >= k(1);
    case TIMES: return k(0) * k(1);
    case PLUS: return k(0) + k(1);
    case DIV: return k(0) / k(1);
    case MINUS: return k(0) - k(1);
    case BOOLEAN_CONST:
    case INTEGER_CONST:
    case RATIONAL_CONST: return (double)e->num / e->den;
    case PARAM_REF:
      for (size_t i = 0; a && i < a->action->params.size(); i++)
        if (a->action->params[i] == e->param)
          return a->args[i];
      throw std::invalid_argument("parameter " + e->param->name + " is not bound here");
    case INSTANCE_REF: {
      auto &is = problem->instances;
      size_t i = std::find(is.begin(), is.end(), e->instance) - is.begin();
      if (i < is.size()) return i;
      throw std::invalid_argument("instance " + e->instance->name + " is not in the problem");
    }
    case FLUENT_REF:
    case CONSTANT_REF:
    case APPLY: return (e->fn ? e->fn : e)->constant ? constant(e, a, v) : v[slot(e, a, v)];
    default: throw std::invalid_argument("cannot evaluate " + anml(e));
  }
}

bool Ground::holds(const std::vector<Expr *> &cs, const GroundAction *a, const State &s) const {
  for (Expr *c : cs)
    if (eval(c, a, s.values) == 0) return false;
  return true;
}

State Ground::initial() const { return State{this, init, std::vector<char>(actions.size())}; }

void Ground::check(size_t event) const {
  if (event >= 2 * actions.size())
    throw std::out_of_range("event " + std::to_string(event) + " out of range: there are " +
                            std::to_string(2 * actions.size()) + " events");
}

bool Ground::step(const State &s, size_t event, State *out) const {
  check(event);
  size_t i = event / 2;
  bool start = event % 2 == 0;
  const GroundAction &a = actions[i];
  if (s.running[i] == start || !holds(a.cond[!start], &a, s)) return false;
  State n = s;
  for (Expr *x : a.eff[!start])
    n.values[slot(x->kids[0], &a, s.values)] = eval(x->kids[1], &a, s.values);
  n.running[i] = start;
  for (size_t j = 0; j < actions.size(); j++)
    if (n.running[j] && !holds(actions[j].cond[2], &actions[j], n)) return false;
  if (out) *out = n;
  return true;
}

int Ground::goals_held(const State &s) const {
  int n = 0;
  for (Expr *g : goals) n += eval(g, NULL, s.values) != 0;
  return n;
}

bool Ground::done(const State &s) const {
  for (char r : s.running)
    if (r) return false;
  return goals_held(s) == (int)goals.size();
}

/* tells states apart: values, running flags and, timed, the time left to each end */
static std::vector<double> key(const Node &n, bool timed) {
  std::vector<double> k = n.s.values;
  for (size_t i = 0; i < n.s.running.size(); i++)
    k.push_back(n.s.running[i] ? (timed ? 1 + std::round((n.end[i] - n.now) * 1e6) : 1) : 0);
  return k;
}

long Ground::search(std::vector<Node> &nodes, size_t bound, size_t depth, bool timed,
                    const std::function<bool(const State &)> &stop) const {
  double eps = problem->env->epsilon();
  nodes.assign(1, Node{initial(), -1, SIZE_MAX, 0, -eps - 1, std::vector<double>(actions.size())});
  std::set<std::vector<double>> seen{key(nodes[0], timed)};
  for (size_t k = 0; k < nodes.size(); k++) {
    if (stop(nodes[k].s)) return k;
    Node n = nodes[k];
    if (depth && n.depth >= depth) continue;
    for (size_t e = 0; e < 2 * actions.size() && !(bound && nodes.size() >= bound); e++) {
      size_t i = e / 2;
      bool start = e % 2 == 0;
      double t = start ? std::max(n.now + eps, 0.0) : n.end[i];
      /* timed: events strictly in time order (an end may share its own start's time), and
         before every other running action's end */
      bool ok = !timed || t > n.now + 1e-9 || (!start && n.event + 1 == e && t >= n.now - 1e-9);
      for (size_t j = 0; timed && ok && j < actions.size(); j++)
        ok = j == i || !n.s.running[j] || n.end[j] > t + 1e-9;
      Node m{n.s, (long)k, e, n.depth + 1, t, n.end};
      if (!ok || !step(n.s, e, &m.s)) continue;
      if (start) m.end[i] = t + actions[i].lo;
      if (seen.insert(key(m, timed)).second) nodes.push_back(m);
    }
  }
  return -1;
}
