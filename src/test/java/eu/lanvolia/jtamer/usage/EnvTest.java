/*
 * Checks environment basics: a fresh env is not an error value, and the version string is
 * readable. Known option names leave no warning, while an unknown name is recorded as an indexed
 * warning instead of being thrown.
 */
package eu.lanvolia.jtamer.usage;

import static org.junit.jupiter.api.Assertions.*;

import eu.lanvolia.jtamer.*;
import org.junit.jupiter.api.Test;

class EnvTest {
  @Test
  void optionsVersionAndWarnings() {
    tamer_env env = jtamer.tamer_env_new();
    assertEquals(0, jtamer.tamer_env_is_error(env));
    assertTrue(jtamer.tamer_get_version().contains("0.1"));
    jtamer.tamer_env_set_float_option(env, "plan-epsilon", 0.5f);
    jtamer.tamer_env_set_integer_option(env, "search-bound", 100);
    assertEquals(0, jtamer.tamer_env_get_warnings_num(env));
    jtamer.tamer_env_set_boolean_option(env, "no-such-option", 1);
    assertEquals(1, jtamer.tamer_env_get_warnings_num(env));
    assertTrue(jtamer.tamer_env_get_warning(env, 0).contains("no-such-option"));
    // Only one warning exists, so index 1 is past the end and the getter throws.
    jtamer.TamerException e =
        assertThrows(jtamer.TamerException.class, () -> jtamer.tamer_env_get_warning(env, 1));
    assertTrue(e.getMessage().contains("out of range"));
  }

  @Test
  void errorValues() {
    assertEquals(1, jtamer.tamer_problem_is_error(new tamer_problem()));
    assertEquals(0, jtamer.tamer_type_is_error(jtamer.tamer_boolean_type(jtamer.tamer_env_new())));
  }
}
