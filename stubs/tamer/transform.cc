/*
 * transform.cc: PLAIN STAND-IN for the native planning library (see tamer.h): the problem
 * transformations. Each builds a new Problem, reusing the objects it leaves unchanged.
 */
#include <algorithm>
#include <functional>
#include <set>
#include "model.h"

using namespace tamer;

/* a rule gives the replacement of an expression, or NULL to look into its children */
using Rule = std::function<Expr *(const Expr *)>;
/* the expressions that replace one expression of a list */
using Expand = std::function<std::vector<Expr *>(Expr *)>;

/* the expression with the rule applied; unchanged parts are shared */
static Expr *rewrite(Expr *e, const Rule &rule) {
  if (Expr *r = rule(e)) return r;
  std::vector<Expr *> kids;
  for (Expr *k : e->kids) kids.push_back(rewrite(k, rule));
  Expr *fn = e->fn ? rewrite(e->fn, rule) : nullptr;
  if (kids == e->kids && fn == e->fn) return e;
  Expr *c = new Expr(*e);
  c->kids = kids;
  c->fn = fn;
  return c;
}

static std::vector<Expr *> expand(const std::vector<Expr *> &exprs, const Expand &f) {
  std::vector<Expr *> out;
  for (Expr *e : exprs)
    for (Expr *x : f(e)) out.push_back(x);
  return out;
}

/* a copy of the problem whose actions' expressions (and its own, if asked) are expanded */
static tamer_problem expand(tamer_problem problem, const Expand &f, bool own) {
  Problem *p = get<Problem>(problem), *q = new Problem(*p);
  for (Action *&a : q->actions) {
    std::vector<Expr *> exprs = expand(a->exprs, f);
    if (exprs != a->exprs) a = new Action{a->name, a->params, exprs};
  }
  if (own) q->exprs = expand(p->exprs, f);
  return handle<tamer_problem>(q);
}

static std::vector<Instance *> instances(Problem *p, Type *t) {
  tamer_instance_iter it =
      tamer_problem_get_user_type_instances(handle<tamer_problem>(p), handle<tamer_type>(t));
  return get<Iter<Instance>>(it)->items;
}

/* every binding of the parameters to instances of their types */
static std::vector<std::vector<Instance *>> bindings(Problem *p, const std::vector<Param *> &ps) {
  std::vector<std::vector<Instance *>> out{{}};
  for (Param *x : ps) {
    std::vector<std::vector<Instance *>> next;
    for (auto &b : out)
      for (Instance *i : instances(p, x->type)) {
        next.push_back(b);
        next.back().push_back(i);
      }
    out = next;
  }
  return out;
}

/* 1 or 0 when the condition is true or false in every state, else -1 */
static int fixed(const Expr *e) {
  const std::vector<Expr *> &k = e->kids;
  switch (e->kind) {
    case BOOLEAN_CONST: return e->num;
    case EQUALS:
      if (k[0]->kind != INSTANCE_REF || k[1]->kind != INSTANCE_REF) return -1;
      return k[0]->instance == k[1]->instance;
    case NOT: return fixed(k[0]) < 0 ? -1 : !fixed(k[0]);
    case AND: {
      int a = fixed(k[0]), b = fixed(k[1]);
      return a == 0 || b == 0 ? 0 : std::min(a, b);
    }
    case OR: {
      int a = fixed(k[0]), b = fixed(k[1]);
      return a == 1 || b == 1 ? 1 : std::min(a, b);
    }
    default: return -1;
  }
}

static bool is_effect(const Expr *e) {
  return e->kind == ASSIGN || e->kind == IN_ASSIGN;
}

tamer_problem tamer_problem_ground(tamer_problem problem, int ground_fluents, int prune) {
  Problem *p = get<Problem>(problem), *q = new Problem(*p);
  std::map<std::string, Fluent *> ground; /* "at(l1)" -> at_l1 */
  if (ground_fluents) q->fluents.clear();
  for (Fluent *f : ground_fluents ? p->fluents : std::vector<Fluent *>()) {
    if (f->params.empty()) {
      q->fluents.push_back(f);
      continue;
    }
    for (auto &b : bindings(p, f->params)) {
      std::string name = f->name, key;
      for (Instance *i : b) name += "_" + i->name, key += (key.empty() ? "" : ", ") + i->name;
      q->fluents.push_back(ground[f->name + "(" + key + ")"] = new Fluent{name, f->type, {}});
    }
  }
  Rule to_ground = [&](const Expr *e) -> Expr * {
    if (!ground_fluents || e->kind != APPLY || e->fn->kind != FLUENT_REF || e->kids.empty())
      return nullptr;
    auto it = ground.find(anml(e));
    if (it == ground.end())
      throw std::invalid_argument("cannot ground " + anml(e) + ": its arguments are not instances");
    return make_ref(it->second);
  };
  q->actions.clear();
  for (Action *a : p->actions)
    for (auto &b : bindings(p, a->params)) {
      std::map<const Param *, Instance *> bound;
      Action *g = new Action{a->name, {}, {}};
      for (size_t i = 0; i < b.size(); i++) bound[a->params[i]] = b[i], g->name += "_" + b[i]->name;
      Rule bind = [&](const Expr *e) -> Expr * {
        return e->kind == PARAM_REF && bound.count(e->param) ? make_ref(bound[e->param]) : nullptr;
      };
      bool keep = true;
      for (Expr *e : a->exprs) {
        Expr *x = rewrite(rewrite(e, bind), to_ground), *c = x->kind == TEMPORAL ? x->kids[1] : x;
        g->exprs.push_back(x);
        keep = keep && !(prune && !is_effect(c) && fixed(c) == 0);
      }
      if (keep) q->actions.push_back(b.empty() && g->exprs == a->exprs ? a : g);
    }
  for (Expr *&e : q->exprs) e = rewrite(e, to_ground);
  return handle<tamer_problem>(q);
}

template <class T> static void add(std::vector<T *> &to, const std::vector<T *> &items) {
  for (T *i : items)
    if (std::find(to.begin(), to.end(), i) == to.end()) to.push_back(i);
}

tamer_problem tamer_problem_flatten(tamer_problem problem) {
  Problem *p = get<Problem>(problem), *q = new Problem(*p);
  std::vector<Type *> types = p->types;
  q->types.clear();
  for (size_t i = 0; i < types.size(); i++) {
    Type *t = types[i];
    add(q->actions, t->actions);
    add(q->fluents, t->fluents);
    add(q->constants, t->constants);
    add(types, t->user_types);
    if (!t->actions.empty() || !t->fluents.empty() || !t->constants.empty() ||
        !t->user_types.empty()) {
      t = new Type(*t);
      t->actions.clear(), t->fluents.clear(), t->constants.clear(), t->user_types.clear();
    }
    q->types.push_back(t);
  }
  return handle<tamer_problem>(q);
}

/* 1 when every declaration the expression refers to is in names */
static bool declared(const Expr *e, const std::set<std::string> &names) {
  std::string name = e->kind == FLUENT_REF ? "f " + e->fluent->name
                     : e->kind == CONSTANT_REF ? "c " + e->constant->name
                     : e->kind == INSTANCE_REF ? "i " + e->instance->name : "";
  if (!name.empty() && !names.count(name)) return false;
  if (e->fn && !declared(e->fn, names)) return false;
  for (Expr *k : e->kids)
    if (!declared(k, names)) return false;
  return true;
}

template <class T>
static std::vector<T *> named(const std::vector<T *> &items, const std::set<std::string> &names,
                              const char *kind) {
  std::vector<T *> out;
  for (T *i : items)
    if (names.count(kind + i->name)) out.push_back(i);
  return out;
}

tamer_problem tamer_problem_bound(tamer_problem problem, tamer_problem problem_new) {
  Problem *s = get<Problem>(problem), *t = get<Problem>(problem_new);
  std::set<std::string> names;
  for (Type *x : s->types) names.insert("t " + x->name);
  for (Instance *x : s->instances) names.insert("i " + x->name);
  for (Fluent *x : s->fluents) names.insert("f " + x->name);
  for (Constant *x : s->constants) names.insert("c " + x->name);
  for (Action *x : s->actions) names.insert("a " + x->name);
  Problem *q = new Problem{t->env, {}, named(t->fluents, names, "f "),
                           named(t->constants, names, "c "), named(t->instances, names, "i "),
                           named(t->types, names, "t "), {}};
  std::set<std::string> kept;
  for (Fluent *x : q->fluents) kept.insert("f " + x->name);
  for (Constant *x : q->constants) kept.insert("c " + x->name);
  for (Instance *x : q->instances) kept.insert("i " + x->name);
  for (Action *a : named(t->actions, names, "a "))
    if (std::all_of(a->exprs.begin(), a->exprs.end(), [&](Expr *e) { return declared(e, kept); }))
      q->actions.push_back(a);
  for (Expr *e : t->exprs)
    if (declared(e, kept)) q->exprs.push_back(e);
  return handle<tamer_problem>(q);
}

tamer_problem tamer_problem_temporal_uncertainty_compiler(tamer_problem problem) {
  return expand(problem, [](Expr *e) -> std::vector<Expr *> {
    if (!is_duration(e) || e->kind != IN_ASSIGN) return {e};
    Expr *range = e->kids[1];
    if (range->kind < OPEN_INTERVAL || range->kind > POINT_INTERVAL)
      throw std::invalid_argument(anml(e) + ": the duration is not in an interval");
    return {make(ASSIGN, {e->kids[0], range->kids.back()})};
  }, false);
}

static bool mentions(const Expr *e, Kind kind) {
  if (e->kind == kind) return true;
  for (Expr *k : e->kids)
    if (mentions(k, kind)) return true;
  return false;
}

tamer_problem tamer_problem_intermediate_effects_compiler(tamer_problem problem) {
  return expand(problem, [](Expr *e) -> std::vector<Expr *> {
    if (e->kind != TEMPORAL || !is_effect(e->kids[1])) return {e};
    Expr *in = e->kids[0], *time = in->kids.empty() ? in : in->kids[0];
    if (in->kind == POINT_INTERVAL && (time->kind == START || time->kind == END)) return {e};
    Expr *point = make(POINT_INTERVAL, {make(mentions(time, END) ? END : START)});
    return {make(TEMPORAL, {point, e->kids[1]})};
  }, false);
}

tamer_problem tamer_problem_usertype_fluents_compiler(tamer_problem problem) {
  Problem *p = get<Problem>(problem);
  std::map<Fluent *, Fluent *> compiled;
  Type *boolean_type = new Type();
  boolean_type->kind = Type::BOOLEAN;
  for (Fluent *f : p->fluents)
    if (f->type->kind == Type::USER) {
      std::vector<Param *> params = f->params;
      params.push_back(new Param{"v", f->type});
      compiled[f] = new Fluent{f->name, boolean_type, params};
    }
  /* the compiled fluent when e is f(args) or f for a user-type fluent f, else NULL */
  auto user = [&](const Expr *e) -> Fluent * {
    const Expr *r = e->kind == APPLY ? e->fn : e;
    return r->kind == FLUENT_REF && compiled.count(r->fluent) ? compiled[r->fluent] : nullptr;
  };
  Rule rule;
  /* f(args) with x as its last argument, for the compiled f */
  auto apply = [&](Fluent *g, const Expr *e, Expr *x) {
    std::vector<Expr *> args;
    for (Expr *k : e->kind == APPLY ? e->kids : std::vector<Expr *>())
      args.push_back(rewrite(k, rule));
    args.push_back(rewrite(x, rule));
    return make_apply(make_ref(g), args);
  };
  rule = [&](const Expr *e) -> Expr * {
    if (e->kind == FLUENT_REF && compiled.count(e->fluent))
      throw std::invalid_argument("cannot compile " + e->fluent->name +
                                  " other than in f(...) == x or f(...) := x");
    if (e->kind != EQUALS) return nullptr;
    if (Fluent *g = user(e->kids[0])) return apply(g, e->kids[0], e->kids[1]);
    if (Fluent *g = user(e->kids[1])) return apply(g, e->kids[1], e->kids[0]);
    return nullptr;
  };
  Expand f = [&](Expr *e) -> std::vector<Expr *> {
    Expr *a = e->kind == TEMPORAL ? e->kids[1] : e;
    Fluent *g = a->kind == ASSIGN ? user(a->kids[0]) : nullptr;
    if (!g) return {rewrite(e, rule)};
    std::vector<Expr *> out;
    for (Instance *i : instances(p, g->params.back()->type))
      if (anml(make_ref(i)) != anml(a->kids[1]))
        out.push_back(make(ASSIGN, {apply(g, a->kids[0], make_ref(i)), make_boolean(false)}));
    out.push_back(make(ASSIGN, {apply(g, a->kids[0], a->kids[1]), make_boolean(true)}));
    for (Expr *&x : out)
      if (e != a) x = make(TEMPORAL, {e->kids[0], x});
    return out;
  };
  tamer_problem h = expand(problem, f, true);
  for (Fluent *&x : get<Problem>(h)->fluents)
    if (compiled.count(x)) x = compiled[x];
  return h;
}
