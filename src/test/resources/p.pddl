(define (problem p) (:domain d)
  (:objects a b - loc)
  (:init (at a) (road a b) (= (fuel) 2))
  (:goal (and (at b) (not (at a)))))
