/*
 * ground.h: PLAIN STAND-IN for the native planning library (see tamer.h): the ground model
 * (ground fluents and actions, states, events) that planners, validation and simulator share.
 */
#ifndef TAMER_GROUND_H
#define TAMER_GROUND_H
#include <functional>
#include "model.h"

namespace tamer {

struct Ground;

struct GroundAction {
  Action *action;
  std::vector<int> args; /* instance indices, one per parameter */
  double lo = 0, hi = 0; /* duration bounds */
  std::vector<Expr *> cond[3], eff[2]; /* at start, at end, over all */
};

struct State {
  const Ground *g;
  std::vector<double> values; /* one per ground fluent */
  std::vector<char> running; /* one per ground action */
};

/* a state a search reached, at the time of the event that reached it */
struct Node {
  State s;
  long parent;
  size_t event, depth;
  double now;
  std::vector<double> end; /* end time of each running action */
};

struct Ground {
  Problem *problem;
  std::vector<GroundAction> actions;
  std::vector<Expr *> goals;
  std::vector<double> init;
  size_t constants = 0; /* ground constants */
  std::map<std::pair<const Fluent *, std::vector<int>>, size_t> fluent_index;
  std::map<std::pair<const Action *, std::vector<int>>, size_t> action_index;

  explicit Ground(Problem *p);
  double eval(const Expr *e, const GroundAction *a, const std::vector<double> &v) const;
  bool holds(const std::vector<Expr *> &cs, const GroundAction *a, const State &s) const;
  State initial() const;
  void check(size_t event) const; /* throws when out of range */
  /* whether the event applies in s; *out, when given, gets the next state */
  bool step(const State &s, size_t event, State *out) const;
  int goals_held(const State &s) const;
  bool done(const State &s) const; /* goals hold, nothing runs */
  /* breadth-first from the initial state, at most bound nodes and depth deep (0: no bound);
     timed: with event times (see tamer.h). The first node where stop holds, or -1. */
  long search(std::vector<Node> &nodes, size_t bound, size_t depth, bool timed,
              const std::function<bool(const State &)> &stop) const;

 private:
  std::vector<std::vector<int>> bindings(const std::vector<Param *> &params) const;
  size_t slot(const Expr *e, const GroundAction *a, const std::vector<double> &v) const;
  double constant(const Expr *e, const GroundAction *a, const std::vector<double> &v) const;
};

}  // namespace tamer
#endif
