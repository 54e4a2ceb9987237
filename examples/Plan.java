/*
 * Loads the ANML file named by the first argument into a new environment and runs
 * tamer_do_tsimple_planning on it. Unless the result is an error plan, it converts the potplan
 * into a ttplan and prints one line per step.
 */
import eu.lanvolia.jtamer.*;
import java.util.ArrayList;
import java.util.List;

/** Parses an ANML problem, plans, and prints each step: start, action, parameters, duration. */
public class Plan {
  public static void main(String[] args) {
    tamer_env env = jtamer.tamer_env_new();
    tamer_problem problem = jtamer.tamer_parse_anml(env, args[0]);
    tamer_potplan found = jtamer.tamer_do_tsimple_planning(problem);
    if (jtamer.tamer_potplan_is_error(found) == 1) {
      System.out.println("no plan");
      return;
    }
    tamer_ttplan plan = jtamer.tamer_ttplan_from_potplan(found);
    tamer_ttplan_step_iter steps = jtamer.tamer_ttplan_get_steps(plan);
    // The step iterator yields an error step rather than null once the steps run out, so the loop
    // stops on tamer_ttplan_step_is_error.
    for (tamer_ttplan_step s = jtamer.tamer_ttplan_step_iter_next(steps);
        jtamer.tamer_ttplan_step_is_error(s) == 0; s = jtamer.tamer_ttplan_step_iter_next(steps)) {
      List<String> params = new ArrayList<>();
      for (int i = 0; i < jtamer.tamer_ttplan_step_get_num_parameters(s); i++)
        params.add(jtamer.tamer_expr_get_anml(jtamer.tamer_ttplan_step_get_parameter(s, i)));
      System.out.printf("%s: %s(%s) [%s]%n", jtamer.tamer_ttplan_step_get_start_time(s),
          jtamer.tamer_action_get_name(jtamer.tamer_ttplan_step_get_action(s)),
          String.join(", ", params), jtamer.tamer_ttplan_step_get_duration(s));
    }
  }
}
