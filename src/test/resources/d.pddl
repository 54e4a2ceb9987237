(define (domain d)
  (:requirements :typing :durative-actions)
  (:types loc)
  (:predicates (at ?l - loc) (road ?a ?b - loc))
  (:functions (fuel))
  (:durative-action drive
    :parameters (?a ?b - loc)
    :duration (= ?duration 5)
    :condition (and (at start (at ?a)) (over all (road ?a ?b)) (at start (> (fuel) 0)))
    :effect (and (at start (not (at ?a))) (at end (at ?b)) (at end (decrease (fuel) 1))))
  (:action look ; instantaneous
    :parameters (?a - loc)
    :precondition (not (at ?a))
    :effect (at ?a)))
