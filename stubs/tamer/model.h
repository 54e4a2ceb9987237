/*
 * model.h: PLAIN STAND-IN for the native planning library (see tamer.h): the objects behind the
 * handles, shared by the stand-in's files. Objects live as long as the process.
 */
#ifndef TAMER_MODEL_H
#define TAMER_MODEL_H
#include <map>
#include <stdexcept>
#include <string>
#include <vector>
#include "tamer.h"

namespace tamer {

struct Action;
struct Fluent;
struct Constant;
struct Expr;

struct Env {
  std::map<std::string, std::string> options; /* every option as text, by name */
  std::vector<std::string> warnings;
  void warn(const std::string &text) { warnings.push_back(text); }
  double epsilon() const; /* "plan-epsilon", default 0.01 */
  long search_bound() const; /* "search-bound", 0 for none */
};

struct Type {
  enum Kind { BOOLEAN, INTEGER, RATIONAL, USER } kind;
  std::string name; /* user types only */
  bool has_lb = false, has_ub = false;
  long lb_num = 0, lb_den = 1, ub_num = 0, ub_den = 1;
  Type *base = nullptr;
  std::vector<Action *> actions;
  std::vector<Fluent *> fluents;
  std::vector<Constant *> constants;
  std::vector<Type *> user_types;
};

struct Param { std::string name; Type *type; };
struct Instance { std::string name; Type *type; };
struct Fluent { std::string name; Type *type; std::vector<Param *> params; };
struct FunctionValue {
  std::vector<std::pair<std::vector<Expr *>, Expr *>> assignments;
  Expr *def = nullptr;
};
struct Constant {
  std::string name; Type *type; std::vector<Param *> params; FunctionValue *value;
};
struct Action { std::string name; std::vector<Param *> params; std::vector<Expr *> exprs; };

enum Kind {
  OR, AND, NOT, IMPLY, IFF, EQUALS, LT, LE, GT, GE, TIMES, PLUS, DIV, MINUS, ASSIGN, IN_ASSIGN,
  OPEN_INTERVAL, CLOSED_INTERVAL, LEFT_OPEN_INTERVAL, RIGHT_OPEN_INTERVAL, POINT_INTERVAL,
  TEMPORAL, START, END, DURATION, BOOLEAN_CONST, INTEGER_CONST, RATIONAL_CONST, FLUENT_REF,
  CONSTANT_REF, PARAM_REF, INSTANCE_REF, APPLY, CONTAINS, SCOPING
};

struct Expr {
  Kind kind;
  std::vector<Expr *> kids; /* operands; APPLY: the arguments; TEMPORAL: interval, expression */
  long num = 0, den = 1; /* constants: boolean 0/1, integer, rational num/den */
  Fluent *fluent = nullptr;
  Constant *constant = nullptr;
  Param *param = nullptr;
  Instance *instance = nullptr;
  Expr *fn = nullptr; /* APPLY: the applied reference */
  std::string label; /* CONTAINS with a label */
};

struct Problem {
  Env *env;
  std::vector<Action *> actions;
  std::vector<Fluent *> fluents;
  std::vector<Constant *> constants;
  std::vector<Instance *> instances;
  std::vector<Type *> types;
  std::vector<Expr *> exprs;
};

template <class T> struct Iter { std::vector<T *> items; size_t pos = 0; };

/* The object behind a handle; a NULL handle is refused. */
template <class T, class H> T *get(H h) {
  if (!h.repr) throw std::invalid_argument("an error value was given where an object is needed");
  return (T *)h.repr;
}
template <class H> H handle(void *object) { H h; h.repr = object; return h; }
template <class I, class T> I iter(const std::vector<T *> &items) {
  return handle<I>(new Iter<T>{items});
}
template <class T, class H> std::vector<T *> list(const H *items, long count) {
  std::vector<T *> out;
  for (long i = 0; items && i < count; i++) out.push_back(get<T>(items[i]));
  return out;
}

Expr *make(Kind kind, std::vector<Expr *> kids = {});
Expr *make_apply(Expr *fn, std::vector<Expr *> args);
Expr *make_ref(Instance *instance);
Expr *make_ref(Fluent *fluent);
Expr *make_boolean(bool value);
/* reduces num/den; throws on a zero denominator */
Expr *make_number(long num, long den);

/* ANML text */
std::string anml(const Expr *e);
std::string anml(const Type *t);
std::string anml(const Param *p); /* "Location l" */
std::string anml(const Fluent *f);
std::string anml(const Constant *c);
std::string anml(const Action *a);
std::string anml(const Problem *p);

/* a string kept until the next call on this thread, for const char * results */
const char *keep(const std::string &text);
bool is_duration(const Expr *e); /* "duration := ..." or "duration :in ..." */
bool is_a(const Type *t, const Type *wanted); /* t is wanted, has it as a base, or wanted is "object" */

}  // namespace tamer
#endif
