/*
 * core.cc: PLAIN STAND-IN for the native planning library (see tamer.h): environment, types,
 * declarations, expressions, problems, iterators and their ANML text.
 */
#include <cmath>
#include <cstdlib>
#include <functional>
#include <numeric>
#include <sstream>
#include "model.h"

#define TAMER_STANDIN_VERSION "0.1"

using namespace tamer;

namespace tamer {

double Env::epsilon() const {
  auto it = options.find("plan-epsilon");
  return it == options.end() ? 0.01 : std::atof(it->second.c_str());
}

long Env::search_bound() const {
  auto it = options.find("search-bound");
  return it == options.end() ? 0 : std::atol(it->second.c_str());
}

Expr *make(Kind kind, std::vector<Expr *> kids) {
  Expr *e = new Expr();
  e->kind = kind;
  e->kids = kids;
  return e;
}

Expr *make_apply(Expr *fn, std::vector<Expr *> args) {
  Expr *e = make(APPLY, args);
  e->fn = fn;
  return e;
}

Expr *make_ref(Instance *instance) {
  Expr *e = make(INSTANCE_REF);
  e->instance = instance;
  return e;
}

Expr *make_ref(Fluent *fluent) {
  Expr *e = make(FLUENT_REF);
  e->fluent = fluent;
  return e;
}

Expr *make_boolean(bool value) {
  Expr *e = make(BOOLEAN_CONST);
  e->num = value;
  return e;
}

Expr *make_number(long num, long den) {
  if (den == 0) throw std::invalid_argument("rational constant with a zero denominator");
  long g = std::gcd(num, den);
  if (den < 0) g = -g;
  Expr *e = make(den / g == 1 ? INTEGER_CONST : RATIONAL_CONST);
  e->num = num / g;
  e->den = den / g;
  return e;
}

static std::string number(long num, long den) {
  return den == 1 ? std::to_string(num) : std::to_string(num) + "/" + std::to_string(den);
}

static std::string join(const std::vector<std::string> &parts) {
  std::string out;
  for (size_t i = 0; i < parts.size(); i++) out += (i ? ", " : "") + parts[i];
  return out;
}

template <class T> static std::string anml_list(const std::vector<T *> &items) {
  std::vector<std::string> parts;
  for (T *item : items) parts.push_back(anml(item));
  return join(parts);
}

std::string anml(const Expr *e) {
  static const char *ops[] = {"or", "and", "not", "implies", "iff", "==", "<", "<=", ">", ">=",
                              "*", "+", "/", "-"};
  const std::vector<Expr *> &k = e->kids;
  switch (e->kind) {
    case NOT: return "(not " + anml(k[0]) + ")";
    case ASSIGN: return anml(k[0]) + " := " + anml(k[1]);
    case IN_ASSIGN: return anml(k[0]) + " :in " + anml(k[1]);
    case OPEN_INTERVAL: return "(" + anml(k[0]) + ", " + anml(k[1]) + ")";
    case CLOSED_INTERVAL: return "[" + anml(k[0]) + ", " + anml(k[1]) + "]";
    case LEFT_OPEN_INTERVAL: return "(" + anml(k[0]) + ", " + anml(k[1]) + "]";
    case RIGHT_OPEN_INTERVAL: return "[" + anml(k[0]) + ", " + anml(k[1]) + ")";
    case POINT_INTERVAL: return "[" + anml(k[0]) + "]";
    case TEMPORAL: return anml(k[0]) + " " + anml(k[1]);
    case SCOPING: return anml(k[0]) + " { " + anml(k[1]) + " }";
    case START: return "start";
    case END: return "end";
    case DURATION: return "duration";
    case BOOLEAN_CONST: return e->num ? "true" : "false";
    case INTEGER_CONST:
    case RATIONAL_CONST: return number(e->num, e->den);
    case FLUENT_REF: return e->fluent->name;
    case CONSTANT_REF: return e->constant->name;
    case PARAM_REF: return e->param->name;
    case INSTANCE_REF: return e->instance->name;
    case APPLY: return anml(e->fn) + "(" + anml_list(k) + ")";
    case CONTAINS:
      if (!e->label.empty()) return "contains " + e->label + " : " + anml(k[0]);
      if (k.size() > 1) return "contains [" + anml(k[1]) + "] " + anml(k[0]);
      return "contains " + anml(k[0]);
    default: return "(" + anml(k[0]) + " " + ops[e->kind] + " " + anml(k[1]) + ")";
  }
}

std::string anml(const Type *t) {
  static const char *names[] = {"boolean", "integer", "rational", ""};
  if (t->kind == Type::USER) return t->name;
  std::string name = names[t->kind];
  if (!t->has_lb && !t->has_ub) return name;
  return name + "[" + (t->has_lb ? number(t->lb_num, t->lb_den) : "-inf") + ", " +
         (t->has_ub ? number(t->ub_num, t->ub_den) : "+inf") + "]";
}

std::string anml(const Param *p) { return anml(p->type) + " " + p->name; }

static std::string signature(const std::string &name, const std::vector<Param *> &params) {
  return params.empty() ? name : name + "(" + anml_list(params) + ")";
}

std::string anml(const Fluent *f) {
  return "fluent " + anml(f->type) + " " + signature(f->name, f->params) + ";";
}

std::string anml(const Constant *c) {
  std::string out = "constant " + anml(c->type) + " " + signature(c->name, c->params);
  FunctionValue *v = c->value;
  if (v && v->def) out += " := " + anml(v->def);
  out += ";";
  for (size_t i = 0; v && i < v->assignments.size(); i++)
    out += "\n" + c->name + "(" + anml_list(v->assignments[i].first) + ") := " +
           anml(v->assignments[i].second) + ";";
  return out;
}

std::string anml(const Action *a) {
  std::string out = "action " + a->name + "(" + anml_list(a->params) + ") {\n";
  for (Expr *e : a->exprs) out += "  " + anml(e) + ";\n";
  return out + "};";
}

std::string anml(const Problem *p) {
  std::ostringstream out;
  for (Type *t : p->types)
    out << "type " << t->name << (t->base ? " < " + anml(t->base) : "") << ";\n";
  for (size_t i = 0; i < p->instances.size(); i++) {
    Instance *in = p->instances[i];
    bool first = i == 0 || p->instances[i - 1]->type != in->type;
    bool last = i + 1 == p->instances.size() || p->instances[i + 1]->type != in->type;
    out << (first ? "instance " + anml(in->type) + " " : ", ") << in->name << (last ? ";\n" : "");
  }
  for (Fluent *f : p->fluents) out << anml(f) << "\n";
  for (Constant *c : p->constants) out << anml(c) << "\n";
  for (Action *a : p->actions) out << anml(a) << "\n";
  for (Expr *e : p->exprs) out << anml(e) << ";\n";
  return out.str();
}

const char *keep(const std::string &text) {
  static thread_local std::string kept;
  kept = text;
  return kept.c_str();
}

bool is_a(const Type *t, const Type *wanted) {
  for (; t; t = t->base)
    if (t == wanted) return true;
  return wanted->name == "object"; /* PDDL's root type, base of every type */
}

bool is_duration(const Expr *e) {
  return (e->kind == ASSIGN || e->kind == IN_ASSIGN) && e->kids[0]->kind == DURATION;
}

}  // namespace tamer

/* ---- is_error and iterators ---- */
#define IS_ERROR(X) int tamer_##X##_is_error(tamer_##X x) { return x.repr == NULL; }
IS_ERROR(env) IS_ERROR(expr) IS_ERROR(action) IS_ERROR(type) IS_ERROR(problem) IS_ERROR(fluent)
IS_ERROR(constant) IS_ERROR(function_value) IS_ERROR(param) IS_ERROR(instance) IS_ERROR(ttplan)
IS_ERROR(ttplan_step) IS_ERROR(potplan) IS_ERROR(simulator) IS_ERROR(state)
IS_ERROR(potplan_step) IS_ERROR(action_iter) IS_ERROR(fluent_iter) IS_ERROR(constant_iter)
IS_ERROR(param_iter) IS_ERROR(instance_iter) IS_ERROR(expr_iter) IS_ERROR(ttplan_step_iter)
IS_ERROR(potplan_step_iter)

#define ITER_NEXT(X, T) tamer_##X tamer_##X##_iter_next(tamer_##X##_iter it) { \
    Iter<T> *i = get<Iter<T>>(it); \
    return handle<tamer_##X>(i->pos < i->items.size() ? i->items[i->pos++] : NULL); }
ITER_NEXT(action, Action) ITER_NEXT(fluent, Fluent) ITER_NEXT(constant, Constant)
ITER_NEXT(expr, Expr) ITER_NEXT(param, Param) ITER_NEXT(instance, Instance)

/* ---- environment ---- */
static int logging_level = 0;

const char *tamer_get_version(void) { return "tamer stand-in " TAMER_STANDIN_VERSION; }

tamer_env tamer_env_new(void) { return handle<tamer_env>(new Env()); }

int tamer_set_logging_level(int level) {
  int previous = logging_level;
  logging_level = level;
  return previous;
}

static int set_option(tamer_env env, const char *name, const std::string &value) {
  Env *e = get<Env>(env);
  std::string n = name;
  if (n != "plan-epsilon" && n != "search-bound")
    e->warn("option '" + n + "' is kept but not used by the stand-in");
  e->options[n] = value;
  return 0;
}

int tamer_env_set_boolean_option(tamer_env env, const char *name, int value) {
  return set_option(env, name, value ? "1" : "0");
}
int tamer_env_set_integer_option(tamer_env env, const char *name, int value) {
  return set_option(env, name, std::to_string(value));
}
int tamer_env_set_float_option(tamer_env env, const char *name, float value) {
  std::ostringstream text;
  text << value;
  return set_option(env, name, text.str());
}
int tamer_env_set_string_option(tamer_env env, const char *name, const char *value) {
  return set_option(env, name, value);
}

int tamer_env_get_warnings_num(tamer_env env) { return get<Env>(env)->warnings.size(); }

const char *tamer_env_get_warning(tamer_env env, size_t index) {
  Env *e = get<Env>(env);
  if (index >= e->warnings.size())
    throw std::out_of_range("warning " + std::to_string(index) + " out of range: there are " +
                            std::to_string(e->warnings.size()) + " warnings");
  return e->warnings[index].c_str();
}

/* ---- types ---- */
static tamer_type new_type(Type::Kind kind) {
  Type *t = new Type();
  t->kind = kind;
  return handle<tamer_type>(t);
}

/* a float as n/10^k, reduced */
static void fraction(double value, long *num, long *den) {
  long d = 1;
  while (d < 1000000 && std::fabs(value * d - std::round(value * d)) > 1e-9) d *= 10;
  long n = std::lround(value * d), g = std::gcd(n, d);
  *num = n / g;
  *den = d / g;
}

static tamer_type bounded(Type::Kind kind, bool lb, double l, bool ub, double u) {
  tamer_type h = new_type(kind);
  Type *t = get<Type>(h);
  t->has_lb = lb;
  t->has_ub = ub;
  if (lb) fraction(l, &t->lb_num, &t->lb_den);
  if (ub) fraction(u, &t->ub_num, &t->ub_den);
  return h;
}

tamer_type tamer_boolean_type(tamer_env) { return new_type(Type::BOOLEAN); }
tamer_type tamer_integer_type(tamer_env) { return new_type(Type::INTEGER); }
tamer_type tamer_integer_type_lb(tamer_env, int lb) { return bounded(Type::INTEGER, 1, lb, 0, 0); }
tamer_type tamer_integer_type_ub(tamer_env, int ub) { return bounded(Type::INTEGER, 0, 0, 1, ub); }
tamer_type tamer_integer_type_lub(tamer_env, int lb, int ub) {
  return bounded(Type::INTEGER, 1, lb, 1, ub);
}
tamer_type tamer_rational_type(tamer_env) { return new_type(Type::RATIONAL); }
tamer_type tamer_rational_type_lb(tamer_env, float lb) {
  return bounded(Type::RATIONAL, 1, lb, 0, 0);
}
tamer_type tamer_rational_type_ub(tamer_env, float ub) {
  return bounded(Type::RATIONAL, 0, 0, 1, ub);
}
tamer_type tamer_rational_type_lub(tamer_env, float lb, float ub) {
  return bounded(Type::RATIONAL, 1, lb, 1, ub);
}

tamer_type tamer_user_type_new(tamer_env, const char *name) {
  tamer_type h = new_type(Type::USER);
  get<Type>(h)->name = name;
  return h;
}

static Type *user_type(tamer_type type) {
  Type *t = get<Type>(type);
  if (t->kind != Type::USER) throw std::invalid_argument(anml(t) + " is not a user type");
  return t;
}

int tamer_user_type_add_action(tamer_type type, tamer_action action) {
  user_type(type)->actions.push_back(get<Action>(action));
  return 0;
}
int tamer_user_type_add_fluent(tamer_type type, tamer_fluent fluent) {
  user_type(type)->fluents.push_back(get<Fluent>(fluent));
  return 0;
}
int tamer_user_type_add_constant(tamer_type type, tamer_constant constant) {
  user_type(type)->constants.push_back(get<Constant>(constant));
  return 0;
}
int tamer_user_type_add_user_type(tamer_type type, tamer_type member) {
  user_type(type)->user_types.push_back(get<Type>(member));
  return 0;
}
int tamer_user_type_add_base_type(tamer_type type, tamer_type base) {
  user_type(type)->base = get<Type>(base);
  return 0;
}

const char *tamer_type_get_name(tamer_type type) { return keep(anml(get<Type>(type))); }

int tamer_type_is_finite_domain(tamer_type type) {
  Type *t = get<Type>(type);
  return t->kind == Type::BOOLEAN || t->kind == Type::USER ||
         (t->kind == Type::INTEGER && t->has_lb && t->has_ub);
}
int tamer_type_is_boolean(tamer_type type) { return get<Type>(type)->kind == Type::BOOLEAN; }
int tamer_type_is_integer(tamer_type type) { return get<Type>(type)->kind == Type::INTEGER; }
int tamer_type_is_rational(tamer_type type) { return get<Type>(type)->kind == Type::RATIONAL; }
int tamer_type_is_user(tamer_type type) { return get<Type>(type)->kind == Type::USER; }
int tamer_type_has_lower_bound(tamer_type type) { return get<Type>(type)->has_lb; }
int tamer_type_has_upper_bound(tamer_type type) { return get<Type>(type)->has_ub; }

static int bound(bool has, long n, long d, long *num, long *den) {
  if (!has) return 0;
  if (num) *num = n;
  if (den) *den = d;
  return 1;
}
int tamer_type_get_integer_lower_bound(tamer_type type, long *value) {
  Type *t = get<Type>(type);
  return bound(t->kind == Type::INTEGER && t->has_lb, t->lb_num, 1, value, NULL);
}
int tamer_type_get_integer_upper_bound(tamer_type type, long *value) {
  Type *t = get<Type>(type);
  return bound(t->kind == Type::INTEGER && t->has_ub, t->ub_num, 1, value, NULL);
}
int tamer_type_get_rational_lower_bound(tamer_type type, long *num, long *den) {
  Type *t = get<Type>(type);
  return bound(t->has_lb, t->lb_num, t->lb_den, num, den);
}
int tamer_type_get_rational_upper_bound(tamer_type type, long *num, long *den) {
  Type *t = get<Type>(type);
  return bound(t->has_ub, t->ub_num, t->ub_den, num, den);
}

/* ---- declarations ---- */
tamer_param tamer_parameter_new(const char *name, tamer_type type) {
  return handle<tamer_param>(new Param{name, get<Type>(type)});
}

/* the parameters, renamed by names when names are given */
static std::vector<Param *> params(const char **names, int names_count, tamer_param *params,
                                   int params_count) {
  std::vector<Param *> out = list<Param>(params, params_count);
  if (names_count > 0 && names_count != params_count)
    throw std::invalid_argument(std::to_string(names_count) + " names given for " +
                                std::to_string(params_count) + " parameters");
  for (int i = 0; i < names_count; i++) out[i]->name = names[i];
  return out;
}

tamer_fluent tamer_fluent_new(tamer_env, const char *name, tamer_type type, const char **names,
                              int names_count, tamer_param *ps, int ps_count) {
  return handle<tamer_fluent>(
      new Fluent{name, get<Type>(type), params(names, names_count, ps, ps_count)});
}

tamer_constant tamer_constant_new(tamer_env, const char *name, tamer_type type,
                                  const char **names, int names_count, tamer_param *ps,
                                  int ps_count, tamer_function_value value) {
  return handle<tamer_constant>(new Constant{name, get<Type>(type),
                                             params(names, names_count, ps, ps_count),
                                             get<FunctionValue>(value)});
}

tamer_constant tamer_constant_field_new(tamer_env, const char *name, tamer_type type,
                                        const char **names, int names_count, tamer_param *ps,
                                        int ps_count, tamer_instance *objects,
                                        tamer_function_value *values, int values_count) {
  Constant *c = new Constant{name, get<Type>(type), params(names, names_count, ps, ps_count),
                             new FunctionValue()};
  std::vector<Instance *> objs = list<Instance>(objects, values_count);
  std::vector<FunctionValue *> vals = list<FunctionValue>(values, values_count);
  for (int i = 0; i < values_count; i++) {
    Expr *object = make_ref(objs[i]);
    if (vals[i]->def) c->value->assignments.push_back({{object}, vals[i]->def});
    for (auto &a : vals[i]->assignments) {
      std::vector<Expr *> args{object};
      args.insert(args.end(), a.first.begin(), a.first.end());
      c->value->assignments.push_back({args, a.second});
    }
  }
  return handle<tamer_constant>(c);
}

tamer_function_value tamer_function_value_new(void) {
  return handle<tamer_function_value>(new FunctionValue());
}

tamer_function_value tamer_function_value_new_default_value(tamer_expr value) {
  FunctionValue *v = new FunctionValue();
  v->def = get<Expr>(value);
  return handle<tamer_function_value>(v);
}

int tamer_function_value_add_assignment(tamer_function_value fv, tamer_expr *args, int args_count,
                                        tamer_expr value) {
  get<FunctionValue>(fv)->assignments.push_back({list<Expr>(args, args_count), get<Expr>(value)});
  return 0;
}

int tamer_function_value_set_default_value(tamer_function_value fv, tamer_expr value) {
  get<FunctionValue>(fv)->def = get<Expr>(value);
  return 0;
}

tamer_expr tamer_function_value_get_assignmet(tamer_function_value fv, tamer_expr *args,
                                              int args_count) {
  FunctionValue *v = get<FunctionValue>(fv);
  std::vector<Expr *> wanted = list<Expr>(args, args_count);
  for (auto &a : v->assignments) {
    bool same = a.first.size() == wanted.size();
    for (size_t i = 0; same && i < wanted.size(); i++) same = anml(a.first[i]) == anml(wanted[i]);
    if (same) return handle<tamer_expr>(a.second);
  }
  return handle<tamer_expr>(v->def);
}

tamer_expr tamer_function_value_get_jth_param_of_ith_assignmet(tamer_function_value fv, size_t i,
                                                               size_t j) {
  FunctionValue *v = get<FunctionValue>(fv);
  if (i >= v->assignments.size() || j >= v->assignments[i].first.size())
    throw std::out_of_range("no parameter " + std::to_string(j) + " of assignment " +
                            std::to_string(i) + ": there are " +
                            std::to_string(v->assignments.size()) + " assignments");
  return handle<tamer_expr>(v->assignments[i].first[j]);
}

tamer_expr tamer_function_value_get_default_value(tamer_function_value fv) {
  return handle<tamer_expr>(get<FunctionValue>(fv)->def);
}

tamer_action tamer_action_new(tamer_env, const char *name, const char **names, int names_count,
                              tamer_param *ps, int ps_count, tamer_expr *exprs, int exprs_count) {
  return handle<tamer_action>(
      new Action{name, params(names, names_count, ps, ps_count), list<Expr>(exprs, exprs_count)});
}

tamer_instance tamer_instance_new(tamer_env, const char *name, tamer_type type) {
  return handle<tamer_instance>(new Instance{name, get<Type>(type)});
}

const char *tamer_action_get_name(tamer_action a) { return get<Action>(a)->name.c_str(); }
const char *tamer_fluent_get_name(tamer_fluent f) { return get<Fluent>(f)->name.c_str(); }
const char *tamer_constant_get_name(tamer_constant c) { return get<Constant>(c)->name.c_str(); }
const char *tamer_param_get_name(tamer_param p) { return get<Param>(p)->name.c_str(); }
const char *tamer_instance_get_name(tamer_instance i) { return get<Instance>(i)->name.c_str(); }
tamer_type tamer_fluent_get_type(tamer_fluent f) {
  return handle<tamer_type>(get<Fluent>(f)->type);
}
int tamer_fluent_get_arity(tamer_fluent f) { return get<Fluent>(f)->params.size(); }
tamer_type tamer_constant_get_type(tamer_constant c) {
  return handle<tamer_type>(get<Constant>(c)->type);
}
int tamer_constant_get_arity(tamer_constant c) { return get<Constant>(c)->params.size(); }
tamer_function_value tamer_constant_get_value(tamer_constant c) {
  return handle<tamer_function_value>(get<Constant>(c)->value);
}
tamer_type tamer_param_get_type(tamer_param p) { return handle<tamer_type>(get<Param>(p)->type); }
tamer_type tamer_instance_get_type(tamer_instance i) {
  return handle<tamer_type>(get<Instance>(i)->type);
}
tamer_expr_iter tamer_action_get_expressions(tamer_action a) {
  return iter<tamer_expr_iter>(get<Action>(a)->exprs);
}
tamer_param_iter tamer_action_get_parameters(tamer_action a) {
  return iter<tamer_param_iter>(get<Action>(a)->params);
}
tamer_param_iter tamer_fluent_get_parameters(tamer_fluent f) {
  return iter<tamer_param_iter>(get<Fluent>(f)->params);
}
tamer_param_iter tamer_constant_get_parameters(tamer_constant c) {
  return iter<tamer_param_iter>(get<Constant>(c)->params);
}
const char *tamer_fluent_get_anml(tamer_fluent f) { return keep(anml(get<Fluent>(f))); }
const char *tamer_constant_get_anml(tamer_constant c) { return keep(anml(get<Constant>(c))); }

int tamer_action_is_temporally_uncertain(tamer_action action) {
  for (Expr *e : get<Action>(action)->exprs)
    if (is_duration(e) && e->kind == IN_ASSIGN) return 1;
  return 0;
}

static std::string instance_text(const Instance *i) {
  return "instance " + anml(i->type) + " " + i->name;
}

#define EQ(X, T, TEXT) \
  size_t tamer_##X##_get_hash(tamer_##X x) { return std::hash<std::string>()(TEXT(get<T>(x))); } \
  int tamer_##X##_equality(tamer_##X x, tamer_##X other) { \
    return TEXT(get<T>(x)) == TEXT(get<T>(other)); }
EQ(expr, Expr, anml) EQ(fluent, Fluent, anml) EQ(constant, Constant, anml)
EQ(action, Action, anml) EQ(instance, Instance, instance_text) EQ(param, Param, anml)
EQ(type, Type, anml)

/* ---- expressions ---- */
#define MAKE2(K, KIND) tamer_expr tamer_expr_make_##K(tamer_env, tamer_expr lhs, tamer_expr rhs) { \
    return handle<tamer_expr>(make(KIND, {get<Expr>(lhs), get<Expr>(rhs)})); }
MAKE2(or, OR) MAKE2(and, AND) MAKE2(imply, IMPLY) MAKE2(iff, IFF) MAKE2(equals, EQUALS)
MAKE2(lt, LT) MAKE2(le, LE) MAKE2(gt, GT) MAKE2(ge, GE) MAKE2(times, TIMES) MAKE2(plus, PLUS)
MAKE2(div, DIV) MAKE2(minus, MINUS) MAKE2(assign, ASSIGN) MAKE2(in_assign, IN_ASSIGN)
MAKE2(open_interval, OPEN_INTERVAL) MAKE2(closed_interval, CLOSED_INTERVAL)
MAKE2(left_open_interval, LEFT_OPEN_INTERVAL) MAKE2(right_open_interval, RIGHT_OPEN_INTERVAL)
MAKE2(scoping, SCOPING) MAKE2(temporal_expression, TEMPORAL)

tamer_expr tamer_expr_make_not(tamer_env, tamer_expr rhs) {
  return handle<tamer_expr>(make(NOT, {get<Expr>(rhs)}));
}
tamer_expr tamer_expr_make_point_interval(tamer_env, tamer_expr lhs) {
  return handle<tamer_expr>(make(POINT_INTERVAL, {get<Expr>(lhs)}));
}
tamer_expr tamer_expr_make_start_anchor(tamer_env) { return handle<tamer_expr>(make(START)); }
tamer_expr tamer_expr_make_end_anchor(tamer_env) { return handle<tamer_expr>(make(END)); }
tamer_expr tamer_expr_make_duration_anchor(tamer_env) { return handle<tamer_expr>(make(DURATION)); }

tamer_expr tamer_expr_make_true(tamer_env) { return handle<tamer_expr>(make_boolean(true)); }
tamer_expr tamer_expr_make_false(tamer_env) { return handle<tamer_expr>(make_boolean(false)); }
tamer_expr tamer_expr_make_integer_constant(tamer_env, int value) {
  return handle<tamer_expr>(make_number(value, 1));
}
tamer_expr tamer_expr_make_rational_constant(tamer_env, int num, int den) {
  Expr *e = make_number(num, den);
  e->kind = RATIONAL_CONST;
  return handle<tamer_expr>(e);
}
tamer_expr tamer_expr_make_rational_constant_from_float(tamer_env, double value) {
  long num, den;
  fraction(value, &num, &den);
  Expr *e = make_number(num, den);
  e->kind = RATIONAL_CONST;
  return handle<tamer_expr>(e);
}

#define MAKE_REF(K, KIND, T, FIELD) \
  tamer_expr tamer_expr_make_##K##_reference(tamer_env, tamer_##FIELD x) { \
    Expr *e = make(KIND); \
    e->FIELD = get<T>(x); \
    return handle<tamer_expr>(e); }
MAKE_REF(fluent, FLUENT_REF, Fluent, fluent) MAKE_REF(constant, CONSTANT_REF, Constant, constant)
MAKE_REF(parameter, PARAM_REF, Param, param) MAKE_REF(instance, INSTANCE_REF, Instance, instance)

tamer_expr tamer_expr_make_functional_apply(tamer_env, tamer_expr function, tamer_expr *args,
                                            size_t args_count) {
  return handle<tamer_expr>(make_apply(get<Expr>(function), list<Expr>(args, args_count)));
}
tamer_expr tamer_expr_make_contains(tamer_env, tamer_expr fluent) {
  return handle<tamer_expr>(make(CONTAINS, {get<Expr>(fluent)}));
}
tamer_expr tamer_expr_make_contains_with_label(tamer_env, tamer_expr fluent, const char *label) {
  Expr *e = make(CONTAINS, {get<Expr>(fluent)});
  e->label = label;
  return handle<tamer_expr>(e);
}
tamer_expr tamer_expr_make_contains_with_duration(tamer_env, tamer_expr fluent,
                                                  tamer_expr duration) {
  return handle<tamer_expr>(make(CONTAINS, {get<Expr>(fluent), get<Expr>(duration)}));
}

#define IS(K, KIND) \
  int tamer_expr_is_##K(tamer_env, tamer_expr e) { return get<Expr>(e)->kind == KIND; }
IS(or, OR) IS(and, AND) IS(not, NOT) IS(imply, IMPLY) IS(iff, IFF) IS(equals, EQUALS) IS(lt, LT)
IS(le, LE) IS(gt, GT) IS(ge, GE) IS(times, TIMES) IS(plus, PLUS) IS(div, DIV) IS(minus, MINUS)
IS(assign, ASSIGN) IS(in_assign, IN_ASSIGN) IS(open_interval, OPEN_INTERVAL)
IS(closed_interval, CLOSED_INTERVAL) IS(left_open_interval, LEFT_OPEN_INTERVAL)
IS(right_open_interval, RIGHT_OPEN_INTERVAL) IS(point_interval, POINT_INTERVAL)
IS(temporal_expression, TEMPORAL) IS(start_anchor, START) IS(end_anchor, END)
IS(duration_anchor, DURATION) IS(boolean_constant, BOOLEAN_CONST)
IS(rational_constant, RATIONAL_CONST) IS(integer_constant, INTEGER_CONST)
IS(fluent_reference, FLUENT_REF) IS(constant_reference, CONSTANT_REF)
IS(parameter_reference, PARAM_REF) IS(instance_reference, INSTANCE_REF)
IS(functional_apply, APPLY) IS(contains, CONTAINS)

static Expr *of_kind(tamer_expr expr, Kind kind, const char *what) {
  Expr *e = get<Expr>(expr);
  if (e->kind != kind) throw std::invalid_argument(anml(e) + " is not " + what);
  return e;
}

tamer_fluent tamer_expr_get_fluent(tamer_env, tamer_expr e) {
  return handle<tamer_fluent>(of_kind(e, FLUENT_REF, "a fluent reference")->fluent);
}
tamer_constant tamer_expr_get_constant(tamer_env, tamer_expr e) {
  return handle<tamer_constant>(of_kind(e, CONSTANT_REF, "a constant reference")->constant);
}
tamer_expr tamer_expr_get_reference_from_functional_apply(tamer_env, tamer_expr e) {
  return handle<tamer_expr>(of_kind(e, APPLY, "a functional apply")->fn);
}
tamer_param tamer_expr_get_parameter(tamer_env, tamer_expr e) {
  return handle<tamer_param>(of_kind(e, PARAM_REF, "a parameter reference")->param);
}
tamer_instance tamer_expr_get_instance(tamer_env, tamer_expr e) {
  return handle<tamer_instance>(of_kind(e, INSTANCE_REF, "an instance reference")->instance);
}
int tamer_expr_get_boolean_constant(tamer_env, tamer_expr e) {
  return of_kind(e, BOOLEAN_CONST, "a boolean constant")->num;
}
int tamer_expr_get_rational_constant(tamer_env, tamer_expr expr, long *num, long *den) {
  Expr *e = get<Expr>(expr);
  return bound(e->kind == RATIONAL_CONST || e->kind == INTEGER_CONST, e->num, e->den, num, den);
}
int tamer_expr_get_integer_constant(tamer_env, tamer_expr expr, long *value) {
  Expr *e = get<Expr>(expr);
  return bound(e->kind == INTEGER_CONST, e->num, 1, value, NULL);
}
const char *tamer_expr_get_anml(tamer_expr e) { return keep(anml(get<Expr>(e))); }
int tamer_expr_get_arity(tamer_expr e) { return get<Expr>(e)->kids.size(); }
tamer_expr tamer_expr_get_child(tamer_expr expr, size_t index) {
  Expr *e = get<Expr>(expr);
  if (index >= e->kids.size())
    throw std::out_of_range("child " + std::to_string(index) + " out of range: " + anml(e) +
                            " has " + std::to_string(e->kids.size()) + " children");
  return handle<tamer_expr>(e->kids[index]);
}

/* ---- problems ---- */
tamer_problem tamer_problem_new(tamer_env env, tamer_action *actions, int actions_count,
                                tamer_fluent *fluents, int fluents_count, tamer_constant *constants,
                                int constants_count, tamer_instance *instances, int instances_count,
                                tamer_type *types, int types_count, tamer_expr *exprs,
                                int exprs_count) {
  return handle<tamer_problem>(new Problem{
      get<Env>(env), list<Action>(actions, actions_count), list<Fluent>(fluents, fluents_count),
      list<Constant>(constants, constants_count), list<Instance>(instances, instances_count),
      list<Type>(types, types_count), list<Expr>(exprs, exprs_count)});
}

int tamer_problem_has_temporal_uncertainty(tamer_problem problem) {
  for (Action *a : get<Problem>(problem)->actions)
    if (tamer_action_is_temporally_uncertain(handle<tamer_action>(a))) return 1;
  return 0;
}

int tamer_problem_is_flat(tamer_problem problem) {
  for (Type *t : get<Problem>(problem)->types)
    if (!t->actions.empty() || !t->fluents.empty() || !t->constants.empty() ||
        !t->user_types.empty())
      return 0;
  return 1;
}

tamer_action_iter tamer_problem_get_actions(tamer_problem p) {
  return iter<tamer_action_iter>(get<Problem>(p)->actions);
}
tamer_expr_iter tamer_problem_get_expressions(tamer_problem p) {
  return iter<tamer_expr_iter>(get<Problem>(p)->exprs);
}
tamer_fluent_iter tamer_problem_get_fluents(tamer_problem p) {
  return iter<tamer_fluent_iter>(get<Problem>(p)->fluents);
}
tamer_constant_iter tamer_problem_get_constants(tamer_problem p) {
  return iter<tamer_constant_iter>(get<Problem>(p)->constants);
}
tamer_instance_iter tamer_problem_get_instances(tamer_problem p) {
  return iter<tamer_instance_iter>(get<Problem>(p)->instances);
}

tamer_instance_iter tamer_problem_get_user_type_instances(tamer_problem p, tamer_type type) {
  Type *wanted = get<Type>(type);
  std::vector<Instance *> out;
  for (Instance *i : get<Problem>(p)->instances)
    if (is_a(i->type, wanted)) out.push_back(i);
  return iter<tamer_instance_iter>(out);
}
