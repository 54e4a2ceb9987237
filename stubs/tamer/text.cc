/*
 * text.cc: PLAIN STAND-IN for the native planning library (see tamer.h): problem text, the small
 * ANML and PDDL printed, written and parsed, and the goals as an LTL formula.
 */
#include <cctype>
#include <cstring>
#include <fstream>
#include <iterator>
#include <sstream>
#include "model.h"

using namespace tamer;
using std::string;
using std::vector;

namespace {

struct Tok { string s; int line; };
struct Node { string atom; int line; vector<Node> kids; }; /* a list has atom "(" */
typedef vector<Param *> Params;

/* operators: ANML and PDDL words, ANML precedence */
const struct Op { Kind kind; const char *anml, *pddl; int prec; } ops[] = {
    {NOT, "not", "not", -1}, {IMPLY, "implies", "imply", 1}, {IFF, "iff", nullptr, 1},
    {OR, "or", "or", 2}, {AND, "and", "and", 3}, {EQUALS, "==", "=", 4}, {LT, "<", "<", 4},
    {LE, "<=", "<=", 4}, {GT, ">", ">", 4}, {GE, ">=", ">=", 4}, {PLUS, "+", "+", 5},
    {MINUS, "-", "-", 5}, {TIMES, "*", "*", 6}, {DIV, "/", "/", 6}};

const Op *op(const string &word, bool pddl) {
  for (const Op &o : ops)
    if (pddl ? o.pddl && word == o.pddl : word == o.anml) return &o;
  return nullptr;
}

string read(const char *file) {
  std::ifstream in(file);
  if (!in) throw std::runtime_error(string("cannot read file '") + file + "'");
  return string(std::istreambuf_iterator<char>(in), {});
}

void write(const char *file, const string &text) {
  std::ofstream out(file);
  if (!(out << text).flush()) throw std::runtime_error(string("cannot write file '") + file + "'");
}

/* ANML tokens, or PDDL ones (parentheses and atoms) */
vector<Tok> lex(const string &t, bool pddl) {
  vector<Tok> out;
  int line = 1;
  auto at = [&](size_t j) { return j < t.size() ? (unsigned char)t[j] : 0; };
  for (size_t i = 0, j; i < t.size(); i = j) {
    int c = at(i);
    line += c == '\n';
    j = i + 1;
    if (isspace(c)) continue;
    if (pddl && c == ';')
      while (at(j) && at(j) != '\n') j++;
    else if (pddl && c != '(' && c != ')')
      while (at(j) && !isspace(at(j)) && !strchr("();", at(j))) j++;
    else if (!pddl && (isalpha(c) || c == '_'))
      while (isalnum(at(j)) || at(j) == '_') j++;
    else if (!pddl && isdigit(c))
      while (isdigit(at(j)) || (at(j) == '/' && isdigit(at(j + 1)) && t.find('/', i) >= j)) j++;
    else if (!pddl && at(j) == '=' && strchr(":<>=", c))
      j++;
    if (!pddl || c != ';') out.push_back({t.substr(i, j - i), line});
  }
  return out;
}

bool is_number(const string &s) { return isdigit((unsigned char)s[s[0] == '-']); }

/* "5", "-2", "3/4" or "2.5" */
Expr *number(const string &s) {
  size_t slash = s.find('/'), dot = s.find('.');
  string digits = s.substr(0, slash);
  long den = slash == string::npos ? 1 : std::atol(s.c_str() + slash + 1);
  if (dot != string::npos) digits.erase(dot, 1);
  for (size_t k = dot + 1; dot != string::npos && k < s.size(); k++) den *= 10;
  return make_number(std::atol(digits.c_str()), den);
}

Expr *boolean(bool value) { return new Expr{BOOLEAN_CONST, {}, value}; }

Expr *point(Kind anchor) { return make(POINT_INTERVAL, {make(anchor)}); }

template <class T> T *find(const vector<T *> &items, const string &name) {
  for (T *x : items)
    if (x->name == name) return x;
  return nullptr;
}

string head(const Node &n) { return n.atom == "(" && !n.kids.empty() ? n.kids[0].atom : ""; }

/* a reader of ANML or PDDL into a problem */
struct Reader {
  string file;
  Problem *p;
  vector<Tok> toks;
  size_t at = 0;
  Params scope;
  Reader(const char *f, Problem *p, bool pddl) : file(f), p(p), toks(lex(read(f), pddl)) {}

  [[noreturn]] void fail(int line, const string &what) {
    throw std::invalid_argument(file + ", line " + std::to_string(line) + ": " + what);
  }
  [[noreturn]] void undeclared(int line, const string &name) {
    fail(line, "'" + name + "' is used before it is declared");
  }
  /* a reference to the declared name, or NULL */
  Expr *ref(const string &name) {
    Expr *e = make(PARAM_REF);
    if ((e->param = find(scope, name))) return e;
    if ((e->instance = find(p->instances, name))) return e->kind = INSTANCE_REF, e;
    if ((e->fluent = find(p->fluents, name))) return e->kind = FLUENT_REF, e;
    if ((e->constant = find(p->constants, name))) return e->kind = CONSTANT_REF, e;
    return nullptr;
  }

  /* ---- ANML ---- */
  string peek() { return at < toks.size() ? toks[at].s : "<end of file>"; }
  [[noreturn]] void unexpected(const string &wanted) {
    fail(toks[std::min(at, toks.size() - 1)].line, "syntax error: expected " + wanted);
  }
  bool accept(const string &s) { return peek() == s ? (at++, true) : false; }
  void expect(const string &s) { if (!accept(s)) unexpected("'" + s + "'"); }
  string name() {
    if (!isalpha((unsigned char)peek()[0]) && peek()[0] != '_') unexpected("a name");
    return toks[at++].s;
  }
  Expr *num(bool minus = false) {
    if (!is_number(peek())) unexpected("a number");
    return number((minus ? "-" : "") + toks[at++].s);
  }
  /* a list's items, after its "(" */
  template <class F> void items(F item) {
    if (accept(")")) return;
    do item();
    while (accept(","));
    expect(")");
  }

  bool bound(long *n, long *d, const char *end) {  // "-inf", "+inf" or a number
    bool minus = accept("-"), inf = (minus || accept("+")) && accept("inf");
    Expr *e = inf ? nullptr : num(minus);
    if (e) *n = e->num, *d = e->den;
    expect(end);
    return e;
  }
  Type *type(bool declare = false) {  // declare: a user type not declared yet
    static const char *builtin[] = {"boolean", "integer", "rational"};
    string n = name();
    for (int k = 0; k < 3; k++)
      if (n == builtin[k]) {
        Type *t = new Type{Type::Kind(k)};
        if (k && accept("[")) {
          t->has_lb = bound(&t->lb_num, &t->lb_den, ",");
          t->has_ub = bound(&t->ub_num, &t->ub_den, "]");
        }
        return t;
      }
    if (Type *t = find(p->types, n)) return t;
    if (!declare) undeclared(toks[at - 1].line, n);
    return p->types.push_back(new Type{Type::USER, n}), p->types.back();
  }
  Params params() {
    Params ps;
    if (accept("(")) items([&] { Type *t = type(); ps.push_back(new Param{name(), t}); });
    return ps;
  }

  Expr *primary() {
    string s = peek();
    if (accept("(") || accept("[")) {  // parentheses or an interval
      Expr *a = expr(0), *b = accept(",") ? expr(0) : nullptr;
      if (!b) return expect(s == "(" ? ")" : "]"), s == "(" ? a : make(POINT_INTERVAL, {a});
      bool closed = accept("]");
      if (!closed) expect(")");
      Kind k = s == "(" ? (closed ? LEFT_OPEN_INTERVAL : OPEN_INTERVAL)
                        : (closed ? CLOSED_INTERVAL : RIGHT_OPEN_INTERVAL);
      return make(k, {a, b});
    }
    if (accept("-") || is_number(s)) return num(s == "-");
    string n = name();
    if (n == "true" || n == "false") return boolean(n == "true");
    if (n == "start" || n == "end" || n == "duration")
      return make(n == "start" ? START : n == "end" ? END : DURATION);
    Expr *e = ref(n);
    if (!e) undeclared(toks[at - 1].line, n);
    if ((e->kind != FLUENT_REF && e->kind != CONSTANT_REF) || !accept("(")) return e;
    vector<Expr *> args;
    items([&] { args.push_back(expr(0)); });
    return make_apply(e, args);
  }
  /* "not" binds tighter than "and" */
  Expr *expr(int min) {
    Expr *l = accept("not") ? make(NOT, {expr(4)}) : primary();
    for (const Op *o = op(peek(), false); o && o->prec >= min; o = op(peek(), false))
      at++, l = make(o->kind, {l, expr(o->prec + 1)});
    return l;
  }
  Expr *assign(Expr *l) {
    if (accept(":=")) return make(ASSIGN, {l, expr(0)});
    if (accept(":")) return expect("in"), make(IN_ASSIGN, {l, expr(0)});
    return l;
  }
  /* "[interval] e", "e := v", "e :in v" or "e" */
  Expr *statement() {
    Expr *e = expr(0);
    bool timed = e->kind >= OPEN_INTERVAL && e->kind <= POINT_INTERVAL && peek() != ";";
    return timed ? make(TEMPORAL, {e, assign(expr(0))}) : assign(e);
  }
  void declaration() {
    if (accept("type")) {
      Type *t = type(true);
      if (accept("<")) t->base = type(true);
    } else if (accept("instance")) {
      Type *t = type();
      do p->instances.push_back(new Instance{name(), t});
      while (accept(","));
    } else if (accept("fluent")) {
      Type *t = type();
      p->fluents.push_back(new Fluent{name(), t, params()});
    } else if (accept("constant")) {
      Type *t = type();
      p->constants.push_back(new Constant{name(), t, params(), new FunctionValue()});
      if (accept(":=")) p->constants.back()->value->def = expr(0);
    } else if (accept("action")) {
      p->actions.push_back(new Action{name(), scope = params(), {}});
      expect("{");
      while (!accept("}")) p->actions.back()->exprs.push_back(statement()), expect(";");
      scope.clear();
      if (peek() != ";") return;
    } else {
      Expr *e = statement(), *l = e->kind == ASSIGN ? e->kids[0] : nullptr;
      if (l && l->kind == APPLY && l->fn->kind == CONSTANT_REF)  // "c(args) := v;"
        l->fn->constant->value->assignments.push_back({l->kids, e->kids[1]});
      else
        p->exprs.push_back(e);
    }
    expect(";");
  }

  /* ---- PDDL ---- */
  const Node &kid(const Node &n, size_t i) {
    if (i >= n.kids.size()) fail(n.line, "syntax error: a list is too short");
    return n.kids[i];
  }
  Node tree() {
    if (at == toks.size()) fail(toks.empty() ? 1 : toks.back().line, "syntax error: missing ')'");
    Node n{toks[at].s, toks[at++].line};
    while (n.atom == "(" && (at == toks.size() || toks[at].s != ")")) n.kids.push_back(tree());
    at += n.atom == "(";
    return n;
  }
  /* a list's items after its head; conjuncts: of "(and ..)", none of "()", else n */
  vector<const Node *> tail(const Node &n, bool conjuncts = false) {
    if (conjuncts && head(n) != "and" && !(n.atom == "(" && n.kids.empty())) return {&n};
    vector<const Node *> out;
    for (size_t i = 1; i < n.kids.size(); i++) out.push_back(&n.kids[i]);
    return out;
  }
  Type *type(const Node &v, const string &n, bool create) {
    Type *t = find(p->types, n);
    if (!t && !create && n != "object") undeclared(v.line, n);
    if (!t) p->types.push_back(t = new Type{Type::USER, n});
    return t;
  }
  /* "a b - t c": add(name, type) for each name, "object" when untyped */
  template <class F> void typed(const Node &n, size_t from, F add) {
    for (size_t i = from, j; i < n.kids.size(); i = j + 2) {
      for (j = i; j < n.kids.size() && n.kids[j].atom != "-";) j++;
      string t = j < n.kids.size() ? kid(n, j + 1).atom : "object";
      for (; i < j; i++) add(n.kids[i], t);
    }
  }
  Params params(const Node &n, size_t from) {
    Params ps;
    typed(n, from, [&](const Node &v, string t) {
      ps.push_back(new Param{v.atom.substr(v.atom[0] == '?'), type(v, t, false)});
    });
    return ps;
  }
  Expr *expr(const Node &n) {
    if (n.atom != "(") {
      if (is_number(n.atom)) return number(n.atom);
      if (Expr *e = ref(n.atom.substr(n.atom[0] == '?'))) return e;
      undeclared(n.line, n.atom);
    }
    string h = head(n);
    const Op *o = op(h, true);
    vector<Expr *> args;
    for (const Node *a : tail(n)) args.push_back(expr(*a));
    if ((o || h == "not") && args.empty()) kid(n, 1);  // throws: too short
    if (h == "not") return make(NOT, {args[0]});
    if (h == "-" && args.size() == 1) args.insert(args.begin(), make_number(0, 1));  // (- x)
    Expr *e = o ? args[0] : make(FLUENT_REF);
    for (size_t i = 1; o && i < args.size(); i++) e = make(o->kind, {e, args[i]});
    if (!o && !(e->fluent = find(p->fluents, h))) undeclared(n.line, h);
    return o || args.empty() ? e : make_apply(e, args);
  }
  /* an effect or an initial value as an assignment */
  Expr *change(const Node &n) {
    string h = head(n);
    if (h == "not") return make(ASSIGN, {expr(kid(n, 1)), boolean(false)});
    if (h == "assign" || h == "=") return make(ASSIGN, {expr(kid(n, 1)), expr(kid(n, 2))});
    if (h == "increase" || h == "decrease") {
      Expr *f = expr(kid(n, 1));
      return make(ASSIGN, {f, make(h[0] == 'i' ? PLUS : MINUS, {f, expr(kid(n, 2))})});
    }
    return make(ASSIGN, {expr(n), boolean(true)});
  }
  /* "(at start c)", "(at end c)", "(over all c)" if durative, else c at start or end */
  Expr *timed(const Node &c, bool durative, bool effect, const Node &body) {
    string w = durative ? head(c) + " " + kid(c, 1).atom : effect ? "at end" : "at start";
    Expr *when = w == "at start" ? point(START) : w == "at end" ? point(END) : nullptr;
    if (w == "over all") when = make(CLOSED_INTERVAL, {make(START), make(END)});
    if (!when) fail(c.line, "syntax error: expected at start, at end or over all");
    return make(TEMPORAL, {when, effect ? change(body) : expr(body)});
  }
  void action(const Node &s, bool durative) {
    Action *a = new Action{kid(s, 1).atom, {}, {}};
    if (!durative) a->exprs.push_back(make(ASSIGN, {make(DURATION), make_number(1, 1)}));
    for (size_t i = 2; i + 1 < s.kids.size(); i += 2) {
      string key = s.kids[i].atom;
      const Node &v = s.kids[i + 1];
      if (key == ":parameters") scope = a->params = params(v, 0);
      if (key == ":duration") a->exprs.push_back(make(ASSIGN, {make(DURATION), expr(kid(v, 2))}));
      if (key == ":condition" || key == ":precondition" || key == ":effect")
        for (const Node *c : tail(v, true))  // "(at end (and x y))": x and y each
          for (const Node *b : durative ? tail(kid(*c, 2), true) : vector<const Node *>{c})
            a->exprs.push_back(timed(*c, durative, key[1] == 'e', *b));
    }
    scope.clear();
    p->actions.push_back(a);
  }
  /* "(define (WHAT name) section...)"; other sections are skipped */
  void pddl(const string &what) {
    Node d = tree();
    if (head(d) != "define" || head(kid(d, 1)) != what)
      fail(d.line, "syntax error: expected (define (" + what + " ...) ...)");
    for (const Node *section : tail(d)) {
      const Node &s = *section;
      string h = head(s);
      if (h == ":types" || h == ":constants" || h == ":objects") {
        typed(s, 1, [&](const Node &v, string t) {
          if (h != ":types") return p->instances.push_back(new Instance{v.atom, type(v, t, false)});
          Type *x = type(v, v.atom, true);
          if (t != "object") x->base = type(v, t, true);
        });
      } else if (h == ":predicates" || h == ":functions") {
        Type::Kind kind = h == ":predicates" ? Type::BOOLEAN : Type::RATIONAL;
        for (const Node *f : tail(s))
          if (f->atom == "(")  // not "- number"
            p->fluents.push_back(new Fluent{kid(*f, 0).atom, new Type{kind}, params(*f, 1)});
      } else if (h == ":action" || h == ":durative-action") {
        action(s, h == ":durative-action");
      } else if (h == ":init" || h == ":goal") {
        bool init = h == ":init";
        for (const Node *f : init ? tail(s) : tail(kid(s, 1), true))
          p->exprs.push_back(
              make(TEMPORAL, {point(init ? START : END), init ? change(*f) : expr(*f)}));
      }
    }
  }
};

[[noreturn]] void no_pddl(const string &what) {
  throw std::invalid_argument(what + " has no PDDL form in the stand-in");
}

/* PDDL text of an expression; a numeric assignment with the word set */
string pddl(const Expr *e, const string &set = "assign") {
  const vector<Expr *> &k = e->kids;
  std::ostringstream out;
  string word = e->kind == ASSIGN ? set : e->kind == APPLY ? anml(e->fn) : "";
  switch (e->kind) {
    case INTEGER_CONST: return std::to_string(e->num);
    case RATIONAL_CONST: out.precision(15), out << (double)e->num / e->den; return out.str();
    case FLUENT_REF: return "(" + e->fluent->name + ")";
    case PARAM_REF: return "?" + e->param->name;
    case INSTANCE_REF: return e->instance->name;
    case ASSIGN:
      if (k[1]->kind == BOOLEAN_CONST) return k[1]->num ? pddl(k[0]) : "(not " + pddl(k[0]) + ")";
      break;
    default:
      for (const Op &o : ops)
        if (o.kind == e->kind && o.pddl) word = o.pddl;
      if (word.empty() || (e->fn && e->fn->kind != FLUENT_REF)) no_pddl("'" + anml(e) + "'");
  }
  out << "(" << word;
  for (Expr *a : k) out << " " << pddl(a);
  return out.str() + ")";
}

string pddl(const string &name, const Params &ps) {
  string out = "(" + name;
  for (Param *p : ps) out += (out.size() > 1 ? " ?" : "?") + p->name + " - " + anml(p->type);
  return out + ")";
}

/* the interval of a temporal expression, else "" */
string when(const Expr *e) { return e->kind == TEMPORAL ? anml(e->kids[0]) : ""; }

string pddl(const Action *a) {
  const Expr *d = nullptr;
  string cond, eff;
  for (Expr *e : a->exprs)
    if (is_duration(e)) d = e;
  if (!d || d->kind == IN_ASSIGN) no_pddl("the duration of '" + a->name + "'");
  for (Expr *e : a->exprs) {
    string w = when(e), at = w == "[end]" ? "at end" : w == "[start]" ? "at start" : "over all";
    if (e == d) continue;
    if (at == "over all" && w != "[start, end]") no_pddl("'" + anml(e) + "'");
    (e->kids[1]->kind == ASSIGN ? eff : cond) += " (" + at + " " + pddl(e->kids[1]) + ")";
  }
  return "  (:durative-action " + a->name + "\n    :parameters " + pddl("", a->params) +
         "\n    :duration (= ?duration " + pddl(d->kids[1]) + ")\n    :condition (and" + cond +
         ")\n    :effect (and" + eff + "))\n";
}

string pddl_domain(const Problem *p) {
  std::ostringstream out;
  out << "(define (domain tamer)\n  (:requirements :typing :negative-preconditions"
      << " :numeric-fluents :durative-actions)\n  (:types";
  for (Type *t : p->types) out << " " << t->name << " - " << (t->base ? t->base->name : "object");
  for (int predicates = 1; predicates >= 0; predicates--) {
    out << (predicates ? ")\n  (:predicates" : ")\n  (:functions");
    for (Fluent *f : p->fluents)
      if ((f->type->kind == Type::BOOLEAN) == predicates) out << " " << pddl(f->name, f->params);
  }
  out << ")\n";
  for (Action *a : p->actions) out << pddl(a);
  return out.str() + ")\n";
}

/* "[start] f := v" in ":init" (false left out), "[end] c" in ":goal" */
string pddl_problem(const Problem *p) {
  std::ostringstream out;
  string goals;
  out << "(define (problem tamer-problem)\n  (:domain tamer)\n  (:objects";
  for (Instance *i : p->instances) out << " " << i->name << " - " << anml(i->type);
  out << ")\n  (:init";
  for (Expr *e : p->exprs) {
    string w = when(e);
    Expr *x = w.empty() ? e : e->kids[1], *v = x->kind == ASSIGN ? x->kids[1] : nullptr;
    if (w == "[start]" && v)
      out << (v->kind != BOOLEAN_CONST || v->num ? " " + pddl(x, "=") : "");
    else if (w == "[end]" && !v)
      goals += " " + pddl(x);
    else
      no_pddl("'" + anml(e) + "'");
  }
  out << ")\n  (:goal (and" << goals << ")))\n";
  return out.str();
}

string ltl(const Expr *e) {
  static const char *words[] = {" | ", " & ", "", " -> ", " <-> "};
  if (e->kind == NOT) return "!" + ltl(e->kids[0]);
  if (e->kind <= IFF) return "(" + ltl(e->kids[0]) + words[e->kind] + ltl(e->kids[1]) + ")";
  return anml(e);
}

}  // namespace

tamer_problem tamer_parse_anml(tamer_env env, const char *file) {
  Reader in(file, new Problem{get<Env>(env)}, false);
  while (in.at < in.toks.size()) in.declaration();
  return handle<tamer_problem>(in.p);
}

tamer_problem tamer_parse_pddl(tamer_env env, const char *domain_file, const char *problem_file) {
  Problem *p = new Problem{get<Env>(env)};
  Reader(domain_file, p, true).pddl("domain");
  Reader(problem_file, p, true).pddl("problem");
  return handle<tamer_problem>(p);
}

int tamer_dump_anml(tamer_problem p, const char *file) {
  return write(file, anml(get<Problem>(p))), 0;
}

int tamer_dump_pddl(tamer_problem problem, const char *domain_file, const char *problem_file) {
  Problem *p = get<Problem>(problem);
  return write(domain_file, pddl_domain(p)), write(problem_file, pddl_problem(p)), 0;
}

const char *tamer_problem_get_anml(tamer_problem p) { return keep(anml(get<Problem>(p))); }

const char *tamer_problem_get_pddl(tamer_problem problem) {
  Problem *p = get<Problem>(problem);
  return keep(pddl_domain(p) + "\n" + pddl_problem(p));
}

const char *tamer_problem_get_ltl(tamer_problem problem) {
  string goals;
  for (Expr *e : get<Problem>(problem)->exprs)
    if (when(e) == "[end]") goals += (goals.empty() ? "" : " & ") + ltl(e->kids[1]);
  return keep("F (" + (goals.empty() ? "true" : goals) + ")");
}
