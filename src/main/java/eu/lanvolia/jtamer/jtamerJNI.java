/*
 * Declares the Java side of a JNI bridge. A static initializer loads native libraries when the
 * class is first initialized, and the static native methods then pass each call on to code in
 * those libraries. Wrapper objects of the tamer_* types always travel next to a long argument.
 * Results come back only as void, long, int, double or String values, never as wrapper objects, so
 * turning a returned long into a wrapper is left to the calling code. Every method declares the
 * checked TamerException, so each caller must catch or rethrow it.
 */
package eu.lanvolia.jtamer;

import java.util.List;

import eu.lanvolia.jtamer.jtamer.TamerException;

/** Starting point loading the JNI java library */
public class jtamerJNI {
    // Load the native libraries; on Windows the solver dependencies are loaded first.
    static {

        // This is a case-sensitive prefix test on the os.name system property. Values such as
        // Windows 10 or Windows Server take this branch, and every other platform skips straight
        // to loading jtamer. A platform string that merely contains Windows later in the text
        // would not match.
        if (System.getProperty("os.name").startsWith("Windows")){
            // System.loadLibrary maps the bare name to the platform file name, mpir.dll on
            // Windows, and searches java.library.path. If the file is not found it throws
            // UnsatisfiedLinkError. That error escapes the static initializer, and none of the
            // calls after it run.
            System.loadLibrary("mpir");
            // These three loads run strictly in sequence, so a failure here also stops jtamer from
            // loading. Keep this order if libraries are added or removed on this branch, since the
            // two earlier loads exist only to precede the last one.
            System.loadLibrary("mathsat");
        }
        // This load runs on every platform and always runs last. An error thrown here aborts class
        // initialization, and any later use of the class then fails with NoClassDefFoundError.
        // Separately, a native method whose implementation is missing from the loaded library
        // fails with UnsatisfiedLinkError only when it is first called, not at this point.
        System.loadLibrary("jtamer");
	}
    
	/** JNI -> TAMERJNI interface */
	public final static native void tamer_env_repr_set(long me, tamer_env env, long nr) throws TamerException;
	/**
	 * Each wrapper type gets the same four calls in this order. First is a void repr setter taking
	 * a long me, the wrapper and a long nr. Next is a repr getter taking me and the wrapper and
	 * returning a long. Then comes a new_ call with no arguments that returns a long. Last is a
	 * delete_ call taking one long. JNI binds each one to native code by its class, method name
	 * and parameter types, and each underscore in these names becomes _1 in the native symbol.
	 * Renaming a method therefore needs a matching change on the native side.
	 */
	public final static native long tamer_env_repr_get(long me, tamer_env env) throws TamerException;
	/**
	 * Takes no arguments, so it needs no env or other native value to exist first. The class has
	 * no fields, so it keeps no record of the longs returned by the new_ calls or passed to the
	 * delete_ calls; any bookkeeping of them lies with the calling code.
	 */
	public final static native long new_tamer_env() throws TamerException;
	/**
	 * Nothing in Java prevents calling this twice with the same long or passing a value that no
	 * new_ call returned. What happens in those cases is decided entirely by the native side.
	 */
	public final static native void delete_tamer_env(long me) throws TamerException;
	/**
	 * The tamer_expr group repeats the env group exactly, except for the wrapper type in the
	 * setter and getter. Code that handles these groups generically can rely on the four name
	 * shapes alone.
	 */
	public final static native void tamer_expr_repr_set(long me, tamer_expr expr, long nr) throws TamerException;
	public final static native long tamer_expr_repr_get(long me, tamer_expr expr) throws TamerException;
	public final static native long new_tamer_expr() throws TamerException;
	public final static native void delete_tamer_expr(long me) throws TamerException;
	/**
	 * From here on, the wrapper parameter of the repr calls is named label whatever its type.
	 * Parameter names play no part in JNI binding, so renaming label changes nothing on the native
	 * side.
	 */
	public final static native void tamer_action_repr_set(long me, tamer_action label, long nr) throws TamerException;
	public final static native long tamer_action_repr_get(long me, tamer_action label) throws TamerException;
	public final static native long new_tamer_action() throws TamerException;
	public final static native void delete_tamer_action(long me) throws TamerException;
	public final static native void tamer_type_repr_set(long me, tamer_type type, long nr) throws TamerException;
	public final static native long tamer_type_repr_get(long me, tamer_type type) throws TamerException;
	public final static native long new_tamer_type() throws TamerException;
	public final static native void delete_tamer_type(long me) throws TamerException;
	/**
	 * The problem group has the same shape. Many calls further down take a problem pair, such as
	 * the parse, dump, transformation and planning calls.
	 */
	public final static native void tamer_problem_repr_set(long me, tamer_problem label, long nr) throws TamerException;
	public final static native long tamer_problem_repr_get(long me, tamer_problem label) throws TamerException;
	public final static native long new_tamer_problem() throws TamerException;
	public final static native void delete_tamer_problem(long me) throws TamerException;
	public final static native void tamer_fluent_repr_set(long me, tamer_fluent label, long nr) throws TamerException;
	public final static native long tamer_fluent_repr_get(long me, tamer_fluent label) throws TamerException;
	public final static native long new_tamer_fluent() throws TamerException;
	public final static native void delete_tamer_fluent(long me) throws TamerException;
	public final static native void tamer_constant_repr_set(long me, tamer_constant label, long nr) throws TamerException;
	public final static native long tamer_constant_repr_get(long me, tamer_constant label) throws TamerException;
	public final static native long new_tamer_constant() throws TamerException;
	public final static native void delete_tamer_constant(long me) throws TamerException;
	/**
	 * The function_value group follows the same shape. Its values also come back as plain longs
	 * from the function value constructors and getters further down.
	 */
	public final static native void tamer_function_value_repr_set(long me, tamer_function_value label, long nr) throws TamerException;
	public final static native long tamer_function_value_repr_get(long me, tamer_function_value label) throws TamerException;
	public final static native long new_tamer_function_value() throws TamerException;
	public final static native void delete_tamer_function_value(long me) throws TamerException;
	public final static native void tamer_param_repr_set(long me, tamer_param label, long nr) throws TamerException;
	public final static native long tamer_param_repr_get(long me, tamer_param label) throws TamerException;
	public final static native long new_tamer_param() throws TamerException;
	public final static native void delete_tamer_param(long me) throws TamerException;
	public final static native void tamer_instance_repr_set(long me, tamer_instance label, long nr) throws TamerException;
	public final static native long tamer_instance_repr_get(long me, tamer_instance label) throws TamerException;
	public final static native long new_tamer_instance() throws TamerException;
	public final static native void delete_tamer_instance(long me) throws TamerException;
	/**
	 * The ttplan and ttplan_step groups sit next to each other. The ttplan calls further down add
	 * and list steps, so both wrapper kinds are usually needed together.
	 */
	public final static native void tamer_ttplan_repr_set(long me, tamer_ttplan label, long nr) throws TamerException;
	public final static native long tamer_ttplan_repr_get(long me, tamer_ttplan label) throws TamerException;
	public final static native  long new_tamer_ttplan() throws TamerException;
	public final static native void delete_tamer_ttplan(long me) throws TamerException;
	public final static native void tamer_ttplan_step_repr_set(long me, tamer_ttplan_step label, long nr) throws TamerException;
	public final static native long tamer_ttplan_step_repr_get(long me, tamer_ttplan_step label) throws TamerException;
	public final static native long new_tamer_ttplan_step() throws TamerException;
	public final static native void delete_tamer_ttplan_step(long me) throws TamerException;
	/**
	 * The potplan groups mirror the ttplan ones. The conversion calls tamer_potplan_from_ttplan
	 * and tamer_ttplan_from_potplan link the two kinds of plan.
	 */
	public final static native void tamer_potplan_repr_set(long me, tamer_potplan label, long nr) throws TamerException;
	public final static native long tamer_potplan_repr_get(long me, tamer_potplan label) throws TamerException;
	public final static native long new_tamer_potplan() throws TamerException;
	public final static native void delete_tamer_potplan(long me) throws TamerException;
	/**
	 * The simulator and state groups belong to the simulation calls near the end of the class,
	 * where most calls take a simulator pair and many also take a state pair.
	 */
	public final static native void tamer_simulator_repr_set(long me, tamer_simulator label, long nr) throws TamerException;
	public final static native long tamer_simulator_repr_get(long me, tamer_simulator label) throws TamerException;
	public final static native long new_tamer_simulator() throws TamerException;
	public final static native void delete_tamer_simulator(long me) throws TamerException;
	public final static native void tamer_state_repr_set(long me, tamer_state label, long nr) throws TamerException;
	public final static native long tamer_state_repr_get(long me, tamer_state label) throws TamerException;
	public final static native long new_tamer_state() throws TamerException;
	public final static native void delete_tamer_state(long me) throws TamerException;
	public final static native void tamer_potplan_step_repr_set(long me, tamer_potplan_step label, long nr) throws TamerException;
	public final static native long tamer_potplan_step_repr_get(long me, tamer_potplan_step label) throws TamerException;
	public final static native long new_tamer_potplan_step() throws TamerException;
	public final static native void delete_tamer_potplan_step(long me) throws TamerException;
	/**
	 * The last eight groups cover iterator wrapper types: action, fluent, constant, param,
	 * instance, expr, ttplan_step and potplan_step. Each has a matching _iter_next call at the end
	 * of the class.
	 */
	public final static native void tamer_action_iter_repr_set(long me, tamer_action_iter label, long nr) throws TamerException;
	public final static native long tamer_action_iter_repr_get(long me, tamer_action_iter label) throws TamerException;
	public final static native long new_tamer_action_iter() throws TamerException;
	public final static native void delete_tamer_action_iter(long me) throws TamerException;
	public final static native void tamer_fluent_iter_repr_set(long me, tamer_fluent_iter label, long nr) throws TamerException;
	public final static native long tamer_fluent_iter_repr_get(long me, tamer_fluent_iter label) throws TamerException;
	public final static native long new_tamer_fluent_iter() throws TamerException;
	public final static native void delete_tamer_fluent_iter(long me) throws TamerException;
	public final static native void tamer_constant_iter_repr_set(long me, tamer_constant_iter label, long nr) throws TamerException;
	public final static native long tamer_constant_iter_repr_get(long me, tamer_constant_iter label) throws TamerException;
	public final static native long new_tamer_constant_iter() throws TamerException;
	public final static native void delete_tamer_constant_iter(long me) throws TamerException;
	public final static native void tamer_param_iter_repr_set(long me, tamer_param_iter label, long nr) throws TamerException;
	public final static native long tamer_param_iter_repr_get(long me, tamer_param_iter label) throws TamerException;
	public final static native long new_tamer_param_iter() throws TamerException;
	public final static native void delete_tamer_param_iter(long me) throws TamerException;
	public final static native void tamer_instance_iter_repr_set(long me, tamer_instance_iter label, long nr) throws TamerException;
	public final static native long tamer_instance_iter_repr_get(long me, tamer_instance_iter label) throws TamerException;
	public final static native long new_tamer_instance_iter() throws TamerException;
	public final static native void delete_tamer_instance_iter(long me) throws TamerException;
	public final static native void tamer_expr_iter_repr_set(long me, tamer_expr_iter label, long nr) throws TamerException;
	public final static native long tamer_expr_iter_repr_get(long me, tamer_expr_iter label) throws TamerException;
	public final static native long new_tamer_expr_iter() throws TamerException;
	public final static native void delete_tamer_expr_iter(long me) throws TamerException;
	public final static native void tamer_ttplan_step_iter_repr_set(long me, tamer_ttplan_step_iter label, long nr) throws TamerException;
	public final static native long tamer_ttplan_step_iter_repr_get(long me, tamer_ttplan_step_iter label) throws TamerException;
	public final static native long new_tamer_ttplan_step_iter() throws TamerException;
	public final static native void delete_tamer_ttplan_step_iter(long me) throws TamerException;
	/**
	 * This is the last group. A new wrapper type would need all four calls here, its own is_error
	 * check in the next block, and a next call if it is an iterator, so that it matches how the
	 * shown types are covered.
	 */
	public final static native void tamer_potplan_step_iter_repr_set(long me, tamer_potplan_step_iter label, long nr) throws TamerException;
	public final static native long tamer_potplan_step_iter_repr_get(long me, tamer_potplan_step_iter label) throws TamerException;
	public final static native long new_tamer_potplan_step_iter() throws TamerException;
	public final static native void delete_tamer_potplan_step_iter(long me) throws TamerException;

    /** JNI -> TAMERJNI interface */
    public final static native String tamer_get_version() throws TamerException;


	/**
	 * There is one error check for each of the same 24 wrapper types that have groups above. Each
	 * takes a long and the wrapper and returns an int rather than a boolean. The caller decides
	 * which int values it treats as an error.
	 */
	public final static native int tamer_env_is_error(long jenv, tamer_env env) throws TamerException;
	public final static native int tamer_problem_is_error(long jenv, tamer_problem var) throws TamerException;
	public final static native int tamer_type_is_error(long jenv, tamer_type var) throws TamerException;
	public final static native int tamer_fluent_is_error(long jenv, tamer_fluent var) throws TamerException;
	public final static native int tamer_constant_is_error(long jenv, tamer_constant var) throws TamerException;
	public final static native int tamer_function_value_is_error(long jenv, tamer_function_value var) throws TamerException;
	public final static native int tamer_action_is_error(long jenv, tamer_action var) throws TamerException;
	public final static native int tamer_instance_is_error(long jenv, tamer_instance var) throws TamerException;
	public final static native int tamer_param_is_error(long jenv, tamer_param var) throws TamerException;
	public final static native int tamer_expr_is_error(long jenv, tamer_expr var) throws TamerException;
	public final static native int tamer_ttplan_is_error(long jenv, tamer_ttplan var) throws TamerException;
	public final static native int tamer_ttplan_step_is_error(long jenv, tamer_ttplan_step var) throws TamerException;
	public final static native int tamer_potplan_is_error(long jenv, tamer_potplan var) throws TamerException;
	public final static native int tamer_potplan_step_is_error(long jenv, tamer_potplan_step var) throws TamerException;
	public final static native int tamer_state_is_error(long jenv, tamer_state var) throws TamerException;
	public final static native int tamer_simulator_is_error(long jenv, tamer_simulator var) throws TamerException;
	public final static native int tamer_fluent_iter_is_error(long jenv, tamer_fluent_iter var) throws TamerException;
	public final static native int tamer_constant_iter_is_error(long jenv, tamer_constant_iter var) throws TamerException;
	public final static native int tamer_action_iter_is_error(long jenv, tamer_action_iter var) throws TamerException;
	public final static native int tamer_instance_iter_is_error(long jenv, tamer_instance_iter var) throws TamerException;
	public final static native int tamer_param_iter_is_error(long jenv, tamer_param_iter var) throws TamerException;
	public final static native int tamer_expr_iter_is_error(long jenv, tamer_expr_iter var) throws TamerException;
	public final static native int tamer_ttplan_step_iter_is_error(long jenv, tamer_ttplan_step_iter var) throws TamerException;
	public final static native int tamer_potplan_step_iter_is_error(long jenv, tamer_potplan_step_iter var) throws TamerException;


    /** JNI -> TAMER interface*/
    public final static native long tamer_env_new()throws TamerException;
    /**
     * Unlike the option setters below, this takes no env pair, so the level it sets is not tied to
     * any tamer_env passed from Java. It returns an int.
     */
    public final static native int tamer_set_logging_level(int arg0)throws TamerException;
    /**
     * The four option setters share one shape: the env pair, an option name String, and a value
     * whose Java type decides which setter to call. A boolean option's value is passed as an int
     * here, so the caller must turn true and false into ints before calling.
     */
    public final static native int tamer_env_set_boolean_option(long jenv, tamer_env env, String arg0, int arg1)throws TamerException;
    public final static native int tamer_env_set_integer_option(long jenv, tamer_env env, String arg0, int arg1)throws TamerException;
    /**
     * Float option values are 32-bit. A value such as 0.1 is already rounded to the nearest float
     * before native code sees it, unlike the double accepted by
     * tamer_expr_make_rational_constant_from_float.
     */
    public final static native int tamer_env_set_float_option(long jenv, tamer_env env, String arg0, float arg1)throws TamerException;
    public final static native int tamer_env_set_string_option(long jenv, tamer_env env, String arg0, String arg1)throws TamerException;
    /**
     * Six lists, each followed by an int count, go in one call. So actions, fluents, constants,
     * instances, types and expressions must all exist before it runs. Generic element types are
     * erased at run time, and Java does not check that a count matches its list's size, so a count
     * of 3 with a list of 2 reaches native code unchanged.
     */
    public final static native long _tamer_problem_new(long jenv, tamer_env env, List<tamer_action> arg0, int arg0_count, List<tamer_fluent> arg1, int arg1_count, List<tamer_constant> arg2, int arg2_count, List<tamer_instance> arg3, int arg3_count, List<tamer_type> arg4, int arg4_count, List<tamer_expr> arg5, int arg5_count)throws TamerException;
    /**
     * ANML input comes in as one String and PDDL input as two. The result is a long rather than a
     * wrapper object, so wrapping it is the caller's job.
     */
    public final static native long tamer_parse_anml(long jenv, tamer_env env, String arg0)throws TamerException;
    public final static native long tamer_parse_pddl(long jenv, tamer_env env, String arg0, String arg1)throws TamerException;
    /**
     * The two dump calls return an int, while the get_ calls below return the text itself as a
     * String. tamer_dump_pddl takes two Strings, just as tamer_parse_pddl does.
     */
    public final static native int tamer_dump_anml(long jproblem, tamer_problem problem, String arg0)throws TamerException;  
    public final static native int tamer_dump_pddl(long jproblem, tamer_problem problem, String arg0, String arg1)throws TamerException;
    /**
     * The answer comes back as an int rather than a boolean, like every yes-or-no style query in
     * this class.
     */
    public final static native int tamer_problem_has_temporal_uncertainty(long jproblem, tamer_problem problem)throws TamerException;
    public final static native  String tamer_problem_get_anml(long jproblem, tamer_problem problem)throws TamerException;
    public final static native  String tamer_problem_get_pddl(long jproblem, tamer_problem problem)throws TamerException;
    public final static native  String tamer_problem_get_ltl(long jproblem, tamer_problem problem)throws TamerException;
    /**
     * Grounding takes the problem pair plus two ints and returns a long, like the other problem
     * transformations below, each of which takes one problem pair. Among these,
     * tamer_problem_bound alone also takes a second problem pair.
     */
    public final static native long tamer_problem_ground(long jproblem, tamer_problem problem, int arg0, int arg1)throws TamerException;
    public final static native long tamer_problem_flatten(long jproblem, tamer_problem problem)throws TamerException;
    /**
     * Two problem pairs go in, named problem and problem_new, and they are told apart only by
     * position. Swapping them still compiles.
     */
    public final static native long tamer_problem_bound(long jproblem, tamer_problem problem, long jproblem_new, tamer_problem problem_new)throws TamerException;
    /**
     * Each of the three compiler calls takes only the problem pair and returns a long. Applying
     * more than one of them means feeding each returned value, once wrapped, into the next call.
     */
    public final static native long tamer_problem_temporal_uncertainty_compiler(long jproblem, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_intermediate_effects_compiler(long jproblem, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_usertype_fluents_compiler(long jproblem, tamer_problem problem)throws TamerException;




    /**
     * The plain boolean, integer and rational types need only the env pair. Among the bounded
     * variants, the _lb and _ub ones take one value and the _lub ones take two. The integer
     * variants use int values and the rational variants use float values.
     */
    public final static native long tamer_boolean_type(long jenv, tamer_env env)throws TamerException;
    public final static native long tamer_integer_type(long jenv, tamer_env env)throws TamerException;
    public final static native long tamer_integer_type_lb(long jenv, tamer_env env, int arg0)throws TamerException;
    public final static native long tamer_integer_type_ub(long jenv, tamer_env env, int arg0)throws TamerException;
    /**
     * The two values are fixed by position only. Java does not check that arg0 is no greater than
     * arg1, so a call with 10 and 5 reaches native code as it is.
     */
    public final static native long tamer_integer_type_lub(long jenv, tamer_env env, int arg0, int arg1)throws TamerException;
    public final static native long tamer_rational_type(long jenv, tamer_env env)throws TamerException;
    /**
     * Rational bounds arrive as 32-bit floats, so a value such as one third can only be passed as
     * an approximation.
     */
    public final static native long tamer_rational_type_lb(long jenv, tamer_env env, float arg0)throws TamerException;
    public final static native long tamer_rational_type_ub(long jenv, tamer_env env, float arg0)throws TamerException;
    public final static native long tamer_rational_type_lub(long jenv, tamer_env env, float arg0, float arg1)throws TamerException;
    /**
     * A user type is made from the env pair and one String. Its members are attached afterwards
     * with the five add calls that follow.
     */
    public final static native long tamer_user_type_new(long jenv, tamer_env env, String arg0)throws TamerException;
    /**
     * All five add calls take the user type pair first and the added item's pair second, and
     * return an int. add_user_type and add_base_type both take a second tamer_type, so the role
     * that type plays is set only by which of the two methods is called.
     */
    public final static native int tamer_user_type_add_action(long jthis, tamer_type type, long jaction, tamer_action action)throws TamerException;
    public final static native int tamer_user_type_add_fluent(long jthis, tamer_type type, long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native int tamer_user_type_add_constant(long jthis, tamer_type type, long jconstant, tamer_constant constant)throws TamerException;
    public final static native int tamer_user_type_add_user_type(long jthis, tamer_type type, long juser_type, tamer_type user_type)throws TamerException;
    public final static native int tamer_user_type_add_base_type(long jthis, tamer_type type, long jbase_type, tamer_type base_type)throws TamerException;
    /**
     * Unlike the fluent, constant, action and instance constructors, this takes no env pair. It
     * takes only a String and a type pair.
     */
    public final static native long tamer_parameter_new(String arg0, long jtype, tamer_type type)throws TamerException;

    /**
     * A fluent is built from the env pair, a String, a type pair, a String array with its int
     * count, and a parameter list with its int count. Java does not check either count against the
     * real array or list size.
     */
    public final static native long _tamer_fluent_new(long jenv, tamer_env env, String arg0, long jthis, tamer_type type, String[] arg2, int arg2_count, List<tamer_param> arg3, int arg3_count)throws TamerException;
    /**
     * Takes the same inputs as _tamer_fluent_new, plus a function_value pair at the end, so that
     * function value has to be built before the constant.
     */
    public final static native long _tamer_constant_new(long jenv, tamer_env env, String arg0, long jthis, tamer_type type, String[] arg2, int arg2_count, List<tamer_param> arg3, int arg3_count, long jvalue, tamer_function_value value)throws TamerException;
    /**
     * Instead of the single function value taken by _tamer_constant_new, this takes a list of
     * instances and a list of function values with a count.
     */
    public final static native long _tamer_constant_field_new(long jenv, tamer_env env, String arg0, long jthis, tamer_type type, String[] arg2, int arg2_count, List<tamer_param> arg3, int arg3_count, List<tamer_instance> arg4, List<tamer_function_value> arg5, int arg5_count)throws TamerException;
    /**
     * A function value can start empty or be made from a default expression pair. The default can
     * also be set later with tamer_function_value_set_default_value.
     */
    public final static native long tamer_function_value_new()throws TamerException;
    public final static native long tamer_function_value_new_default_value(long jexpr, tamer_expr expr)throws TamerException;
    /**
     * Each call adds one entry, made from a list of expressions with its count and a value
     * expression pair, and returns an int. Several entries need several calls.
     */
    public final static native int _tamer_function_value_add_assignment(long jfunction_value, tamer_function_value function_value, List<tamer_expr> arg1, int arg1_count, long jvalue, tamer_expr value)throws TamerException;
    public final static native int tamer_function_value_set_default_value(long jthis, tamer_function_value function_value, long jexpr, tamer_expr expr)throws TamerException;
    /**
     * An action is built from the env pair, a String, and three sized collections: a String array,
     * a parameter list and an expression list, each followed by its int count.
     */
    public final static native long _tamer_action_new(long jenv, tamer_env env, String arg0, String[] arg1, int arg1_count, List<tamer_param> arg2, int arg2_count, List<tamer_expr> arg3, int arg3_count)throws TamerException;
    /**
     * An instance needs only the env pair, a String and a type pair.
     */
    public final static native long tamer_instance_new(long jenv, tamer_env env, String arg0, long jthis, tamer_type type)throws TamerException;
    /**
     * The binary expression builders share one shape: the env pair, then the lhs pair, then the
     * rhs pair, returning a long. The Java signatures cannot tell the two sides apart, so swapped
     * operands compile without complaint.
     */
    public final static native long tamer_expr_make_or(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_and(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    /**
     * make_not takes only an rhs pair after the env pair.
     */
    public final static native long tamer_expr_make_not(long jenv, tamer_env env, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_imply(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_iff(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_equals(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_lt(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_le(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_gt(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_ge(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_times(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_plus(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_div(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_minus(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_assign(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_in_assign(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    /**
     * There are four interval builders that each take two endpoint pairs and differ only by name.
     * The point interval below takes a single lhs pair.
     */
    public final static native long tamer_expr_make_open_interval(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_closed_interval(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_left_open_interval(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_right_open_interval(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    public final static native long tamer_expr_make_point_interval(long jenv, tamer_env env, long jlhs, tamer_expr lhs)throws TamerException;
    /**
     * Takes two expression pairs, like the other binary builders, and returns a long.
     */
    public final static native long tamer_expr_make_temporal_expression(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;
    /**
     * The three anchors and the true and false constants take nothing but the env pair.
     */
    public final static native long tamer_expr_make_start_anchor(long jenv, tamer_env env)throws TamerException;
    public final static native long tamer_expr_make_end_anchor(long jenv, tamer_env env)throws TamerException;
    public final static native long tamer_expr_make_duration_anchor(long jenv, tamer_env env)throws TamerException;
    public final static native long tamer_expr_make_true(long jenv, tamer_env env)throws TamerException;
    public final static native long tamer_expr_make_false(long jenv, tamer_env env)throws TamerException;
    /**
     * An integer constant is a 32-bit int. A rational constant is given either as two ints or as
     * one double. A double such as 0.1 is already a binary approximation when it reaches native
     * code.
     */
    public final static native long tamer_expr_make_integer_constant(long jenv, tamer_env env, int arg0)throws TamerException;
    public final static native long tamer_expr_make_rational_constant(long jenv, tamer_env env, int arg0, int arg1)throws TamerException;
    public final static native long tamer_expr_make_rational_constant_from_float(long jenv, tamer_env env, double arg0)throws TamerException;
    /**
     * Each reference builder takes the env pair and one pair of the referenced kind: fluent,
     * constant, parameter or instance. Each returns a long.
     */
    public final static native long tamer_expr_make_fluent_reference(long jenv, tamer_env env, long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native long tamer_expr_make_constant_reference(long jenv, tamer_env env, long jconstant, tamer_constant constant)throws TamerException;
    public final static native long tamer_expr_make_parameter_reference(long jenv, tamer_env env, long jparam, tamer_param param)throws TamerException;
    public final static native long tamer_expr_make_instance_reference(long jenv, tamer_env env, long jinstance, tamer_instance instance)throws TamerException;
    /**
     * The function is passed as an expression pair. Its arguments follow as a list and a long.
     */
    public final static native long _tamer_expr_make_functional_apply(long jenv, tamer_env env, long jfunction, tamer_expr function, List<tamer_expr> arg2, long jexprs)throws TamerException;
    /**
     * There are three contains builders. The plain one takes one expression pair, one variant adds
     * a String and the other adds a duration expression pair.
     */
    public final static native long tamer_expr_make_contains(long jenv, tamer_env env, long jfluent, tamer_expr fluent)throws TamerException;
    public final static native long tamer_expr_make_contains_with_label(long jenv, tamer_env env, long jfluent, tamer_expr fluent, String arg1)throws TamerException;
    public final static native long tamer_expr_make_contains_with_duration(long jenv, tamer_env env, long jfluent, tamer_expr fluent, long jduration, tamer_expr duration)throws TamerException;
    /**
     * Same two-operand shape as the other binary builders.
     */
    public final static native long tamer_expr_make_scoping(long jenv, tamer_env env, long jlhs, tamer_expr lhs, long jrhs, tamer_expr rhs)throws TamerException;

    /**
     * The warning count comes back as an int. tamer_env_get_warning takes a long arg0 and returns
     * one warning as a String.
     */
    public final static native int tamer_env_get_warnings_num(long jthis, tamer_env env)throws TamerException;
    public final static native String tamer_env_get_warning(long jthis, tamer_env env, long arg0)throws TamerException;

    /**
     * Names come back as Strings for actions, fluents, constants, types, params and instances.
     */
    public final static native String tamer_action_get_name(long jaction, tamer_action action)throws TamerException;
    public final static native String tamer_fluent_get_name(long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native String tamer_constant_get_name(long jconstant, tamer_constant constant)throws TamerException;
    public final static native String tamer_type_get_name(long jtype, tamer_type type)throws TamerException;
    /**
     * The type predicates return int, not boolean, so callers compare the result themselves.
     */
    public final static native int tamer_type_is_finite_domain(long jtype, tamer_type type)throws TamerException;
    public final static native int tamer_type_is_boolean(long jtype, tamer_type type)throws TamerException;
    public final static native int tamer_type_is_integer(long jtype, tamer_type type)throws TamerException;
    public final static native int tamer_type_is_rational(long jtype, tamer_type type)throws TamerException;
    public final static native int tamer_type_is_user(long jtype, tamer_type type)throws TamerException;
    public final static native int tamer_type_has_lower_bound(long jtype, tamer_type type)throws TamerException;
    public final static native int tamer_type_has_upper_bound(long jtype, tamer_type type)throws TamerException;
    /**
     * The bound getters return an int. The integer ones take one extra long and the rational ones
     * take two, the same shape as tamer_expr_get_rational_constant.
     */
    public final static native int tamer_type_get_integer_lower_bound(long jtype, tamer_type type, long arg1)throws TamerException;
    public final static native int tamer_type_get_integer_upper_bound(long jtype, tamer_type type, long arg1)throws TamerException;
    public final static native int tamer_type_get_rational_lower_bound(long jtype, tamer_type type, long arg1, long arg2)throws TamerException;
    public final static native int tamer_type_get_rational_upper_bound(long jtype, tamer_type type, long arg1, long arg2)throws TamerException;
    /**
     * Params and instances report their names the same way as the getters above.
     */
    public final static native String tamer_param_get_name(long jparam, tamer_param param)throws TamerException;
    public final static native String tamer_instance_get_name(long jinstance, tamer_instance instance)throws TamerException;

    
    /**
     * Types come back as longs and arities as ints, for both fluents and constants.
     */
    public final static native long tamer_fluent_get_type(long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native int tamer_fluent_get_arity(long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native long tamer_constant_get_type(long jconstant, tamer_constant constant)throws TamerException;
    public final static native int tamer_constant_get_arity(long jconstant, tamer_constant constant)throws TamerException;
    /**
     * The constant's value comes back as a long. It pairs with the function_value calls below.
     */
    public final static native long tamer_constant_get_value(long jconstant, tamer_constant constant)throws TamerException;
    /**
     * Takes two long arguments, index and param_number, and returns a long.
     */
    public final static native long tamer_function_value_get_jth_param_of_ith_assignmet(long jfunction_value, tamer_function_value function_value, long index, long param_number)throws TamerException;
    /**
     * Takes a list of expressions with its count and returns a long.
     */
    public final static native long _tamer_function_value_get_assignmet(long jfunction_value, tamer_function_value function_value, List<tamer_expr> arg1, int arg1_count)throws TamerException;
    public final static native long tamer_function_value_get_default_value(long jfunction_value, tamer_function_value function_value)throws TamerException;
    /**
     * Params and instances report their type as a long, like fluents and constants above.
     */
    public final static native long tamer_param_get_type(long jparam, tamer_param param)throws TamerException;
    public final static native long tamer_instance_get_type(long jinstance, tamer_instance instance)throws TamerException;

    /**
     * is_flat returns an int. The five get_ calls after it each return a long.
     * get_user_type_instances also takes a type pair.
     */
    public final static native int tamer_problem_is_flat(long jthis, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_get_actions(long jthis, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_get_expressions(long jthis, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_get_fluents(long jthis, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_get_constants(long jthis, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_get_instances(long jthis, tamer_problem problem)throws TamerException;
    public final static native long tamer_problem_get_user_type_instances(long jthis, tamer_problem problem, long jtype, tamer_type type)throws TamerException;

    /**
     * Actions report expressions and parameters. Fluents and constants report parameters. Each
     * takes only the owner pair and returns a long.
     */
    public final static native long tamer_action_get_expressions(long jaction, tamer_action action)throws TamerException;
    public final static native long tamer_action_get_parameters(long jaction, tamer_action action)throws TamerException;
    public final static native long tamer_fluent_get_parameters(long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native long tamer_constant_get_parameters(long jconstant, tamer_constant constant)throws TamerException;	

    /**
     * Each expression test takes both the env pair and the expression pair. The tests line up with
     * the make_ builders above, but make_scoping has no test here. The three contains builders
     * share the single is_contains. make_true and make_false share is_boolean_constant.
     */
    public final static native int tamer_expr_is_or(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_and(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_not(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_imply(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_iff(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_equals(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_lt(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_le(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_gt(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_ge(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_times(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_plus(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_div(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_minus(long jenv, tamer_env Env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_assign(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_in_assign(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_open_interval(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_closed_interval(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_left_open_interval(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_right_open_interval(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_point_interval(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_temporal_expression(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_start_anchor(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_end_anchor(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_duration_anchor(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native  int tamer_expr_is_boolean_constant(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_rational_constant(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_integer_constant(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_fluent_reference(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_constant_reference(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_parameter_reference(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_instance_reference(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_functional_apply(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_is_contains(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;

    /**
     * These getters take the env pair and the expression pair. Referenced items come back as longs
     * and boolean constants as an int. The rational and integer getters take extra long arguments,
     * two and one.
     */
    public final static native long tamer_expr_get_fluent(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native long tamer_expr_get_constant(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native long tamer_expr_get_reference_from_functional_apply(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native long tamer_expr_get_parameter(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native long tamer_expr_get_instance(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_get_boolean_constant(long jenv, tamer_env env, long jexpr, tamer_expr expr)throws TamerException;
    public final static native int tamer_expr_get_rational_constant(long jenv, tamer_env env, long jexpr, tamer_expr expr, long arg1, long arg2)throws TamerException;
    public final static native int tamer_expr_get_integer_constant(long jenv, tamer_env env, long jexpr, tamer_expr expr, long arg1)throws TamerException;
    /**
     * ANML text, hash and equality take only the expression pair, with no env. The hash is a long
     * while Object.hashCode is an int. A wrapper that uses it must narrow it, for example the way
     * Long.hashCode does.
     */
    public final static native  String tamer_expr_get_anml(long jexpr, tamer_expr expr)throws TamerException;
    public final static native long tamer_expr_get_hash(long jexpr, tamer_expr expr)throws TamerException;
    /**
     * Returns an int. If a Java equals is built on this call, Java's contract requires two equal
     * objects to produce the same hashCode, so the hash method and equals must stay consistent.
     */
    public final static native int tamer_expr_equality(long jexpr, tamer_expr expr, long jother_expr, tamer_expr other_expr)throws TamerException;

    /**
     * Fluents and constants have the same ANML, hash and equality calls as expressions. Actions,
     * instances, params and types below have only hash and equality.
     */
    public final static native  String tamer_fluent_get_anml(long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native long tamer_fluent_get_hash(long jfluent, tamer_fluent fluent)throws TamerException;
    public final static native int tamer_fluent_equality(long jfluent, tamer_fluent fluent, long jother_fluent, tamer_fluent other_fluent)throws TamerException;
    public final static native  String tamer_constant_get_anml(long jconstant, tamer_constant constant)throws TamerException;
    public final static native long tamer_constant_get_hash(long jconstant, tamer_constant constant)throws TamerException;
    public final static native int tamer_constant_equality(long jconstant, tamer_constant constant, long jother_constant, tamer_constant other_constant)throws TamerException;
    public final static native long tamer_action_get_hash(long jaction, tamer_action action)throws TamerException;
    public final static native int tamer_action_equality(long jaction, tamer_action action, long jother_action, tamer_action other_action)throws TamerException;
    /**
     * This is an action-level int query, next to the problem-level
     * tamer_problem_has_temporal_uncertainty.
     */
    public final static native int tamer_action_is_temporally_uncertain(long jaction, tamer_action action)throws TamerException;
    public final static native long tamer_instance_get_hash(long jinstance, tamer_instance instance)throws TamerException;
    public final static native int tamer_instance_equality(long jinstance, tamer_instance instance, long jother_instance, tamer_instance other_instance)throws TamerException;
    public final static native long tamer_param_get_hash(long jparam, tamer_param param)throws TamerException;
    public final static native int tamer_param_equality(long jparam, tamer_param param, long jother_param, tamer_param other_param)throws TamerException;
    public final static native long tamer_type_get_hash(long jtype, tamer_type type)throws TamerException;
    public final static native int tamer_type_equality(long jtype, tamer_type type, long jother_type, tamer_type other_type)throws TamerException;

    /**
     * The arity comes back as an int. tamer_expr_get_child takes a long arg1 and returns a long.
     */
    public final static native int tamer_expr_get_arity(long jexpr, tamer_expr expr)throws TamerException;
    public final static native long tamer_expr_get_child(long jexpr, tamer_expr expr, long arg1)throws TamerException;	

    /**
     * A ttplan can be parsed from a String against a problem pair, or created empty from the env
     * pair.
     */
    public final static native long tamer_parse_ttplan(long jproblem, tamer_problem problem, String arg0)throws TamerException;
    public final static native long tamer_ttplan_new(long jenv, tamer_env env)throws TamerException;
    /**
     * Both step constructors take a String, an action pair, an expression list without a count, a
     * long jduration followed by a String duration, and a post-condition pair. Here the long
     * before duration pairs with a String, not a wrapper. The object_action variant adds an
     * instance pair at the end.
     */
    public final static native long _tamer_ttplan_step_new(String arg0, long jaction, tamer_action action, List<tamer_expr> arg2, long jduration, String duration, long jpost_condition, tamer_expr post_condition)throws TamerException;
    public final static native long _tamer_ttplan_step_new_object_action(String arg0, long jaction, tamer_action action, List<tamer_expr> arg2, long jduration, String duration, long jpost_condition, tamer_expr post_condition, long jobject_instance, tamer_instance object_instance)throws TamerException;
    /**
     * ttplan steps are built separately and then added one at a time with this call. Size and
     * String form come back directly, and the steps come back as a long.
     */
    public final static native int tamer_ttplan_add_step(long jthis, tamer_ttplan plan, long jstep, tamer_ttplan_step step)throws TamerException;
    public final static native int tamer_ttplan_get_size(long jthis, tamer_ttplan plan)throws TamerException;
    public final static native String tamer_ttplan_get_string(long jthis, tamer_ttplan plan)throws TamerException;
    public final static native long tamer_ttplan_get_steps(long jthis, tamer_ttplan plan)throws TamerException;
    /**
     * Step start time and duration come back as Strings. The parameter count is an int, while each
     * parameter is fetched by a long index.
     */
    public final static native  String tamer_ttplan_step_get_start_time(long jstep, tamer_ttplan_step step)throws TamerException;
    public final static native String tamer_ttplan_step_get_duration(long jstep, tamer_ttplan_step step)throws TamerException;
    public final static native long tamer_ttplan_step_get_action(long jstep, tamer_ttplan_step step)throws TamerException;
    public final static native int tamer_ttplan_step_get_num_parameters(long jstep, tamer_ttplan_step step)throws TamerException;
    public final static native long tamer_ttplan_step_get_parameter(long jstep, tamer_ttplan_step step, long index)throws TamerException;
    public final static native long tamer_ttplan_step_get_instance(long jstep, tamer_ttplan_step step)throws TamerException;
    public final static native long tamer_ttplan_step_get_post_condition(long jstep, tamer_ttplan_step step)throws TamerException;
    /**
     * Unlike ttplan, a potplan step is created by the add call itself. That call takes the plan
     * pair and then the same inputs as the ttplan step constructors, and returns a long.
     */
    public final static native long tamer_potplan_new(long jenv, tamer_env env)throws TamerException;
    public final static native long _tamer_potplan_add_step(long jthis, tamer_potplan plan, String arg1, long jaction, tamer_action action, List<tamer_expr> arg3, long jduration, String duration, long jpost_condition, tamer_expr post_condition)throws TamerException;
    public final static native long _tamer_potplan_add_step_object_action(long jthis, tamer_potplan plan, String arg1, long jaction, tamer_action action, List<tamer_expr> arg3, long jduration, String duration, long jpost_condition, tamer_expr post_condition, long jobject_instance, tamer_instance object_instance)throws TamerException;
    public final static native int tamer_potplan_get_size(long jthis, tamer_potplan plan)throws TamerException;
    public final static native String tamer_potplan_get_string(long jthis, tamer_potplan plan)throws TamerException;
    public final static native long tamer_potplan_get_steps(long jthis, tamer_potplan plan)throws TamerException;
    /**
     * Takes a plan pair and a step pair and returns a long.
     */
    public final static native long tamer_potplan_get_predecessors(long jthis, tamer_potplan plan, long jstep, tamer_potplan_step step)throws TamerException;
    /**
     * Where ttplan steps report a start time, potplan steps report a delay time as a String and an
     * int id. The other step getters have the same shape.
     */
    public final static native String tamer_potplan_step_get_delay_time(long jstep, tamer_potplan_step step)throws TamerException;
    public final static native int tamer_potplan_step_get_id(long jstep, tamer_potplan_step step)throws TamerException;
    public final static native String tamer_potplan_step_get_duration(long jstep, tamer_potplan_step step)throws TamerException;
    public final static native long tamer_potplan_step_get_action(long jstep, tamer_potplan_step step)throws TamerException;
    public final static native int tamer_potplan_step_get_num_parameters(long jstep, tamer_potplan_step step)throws TamerException;
    public final static native long tamer_potplan_step_get_parameter(long jstep, tamer_potplan_step step, long index)throws TamerException;
    public final static native long tamer_potplan_step_get_instance(long jstep, tamer_potplan_step step)throws TamerException;
    public final static native long tamer_potplan_step_get_post_condition(long jstep, tamer_potplan_step step)throws TamerException;
    /**
     * There is one conversion in each direction, each taking only the source plan pair and
     * returning a long.
     */
    public final static native long tamer_potplan_from_ttplan(long jplan, tamer_ttplan plan)throws TamerException;
    public final static native long tamer_ttplan_from_potplan(long jplan, tamer_potplan plan)throws TamerException;
    /**
     * The three planning calls each take only a problem pair and return a long.
     * tamer_ttplan_validate takes a problem pair and a ttplan pair and returns an int.
     */
    public final static native long tamer_do_tsimple_planning(long jproblem, tamer_problem problem)throws TamerException;
    public final static native long tamer_do_iw_planning(long jproblem, tamer_problem problem)throws TamerException;
    public final static native long tamer_do_ftp_planning(long jproblem, tamer_problem problem)throws TamerException;
    public final static native int tamer_ttplan_validate(long jproblem, tamer_problem problem, long jresult, tamer_ttplan result)throws TamerException;
    /**
     * A simulator is built from the env and problem pairs plus nine ints: mode, flags, arg3,
     * max_depth, max_states, seed, arg6, arg7 and arg8. They are matched by position only, so
     * reordering them in a call still compiles.
     */
    public final static native long tamer_new_simulator(long jenv, tamer_env env, long jproblem, tamer_problem problem, int mode, int flags, int arg3, int max_depth, int max_states, int seed, int arg6, int arg7, int arg8)throws TamerException;
    /**
     * The initial state comes back as a long. tamer_do_step takes a state pair and a long
     * jaction_idx and also returns a long.
     */
    public final static native long tamer_get_initial_state(long jthis, tamer_simulator simulator)throws TamerException;
    public final static native long tamer_do_step(long jthis, tamer_simulator simulator, long jstate, tamer_state state, long jaction_idx)throws TamerException;
    /**
     * These counts are plain ints read from the simulator pair. tamer_get_state_size and
     * tamer_get_tn_vec_size also need no state.
     */
    public final static native  int tamer_get_fluent_number(long jthis, tamer_simulator simulator)throws TamerException;
    public final static native  int tamer_get_action_number(long jthis, tamer_simulator simulator)throws TamerException;
    public final static native  int tamer_get_constant_number(long jthis, tamer_simulator simulator)throws TamerException;
    public final static native int tamer_get_goal_number(long jthis, tamer_simulator simulator)throws TamerException;
    public final static native  int tamer_get_tn_vec_size(long jthis, tamer_simulator simulator)throws TamerException;
    public final static native  int tamer_get_state_size(long jthis, tamer_simulator simulator)throws TamerException;
    /**
     * Takes a state pair and a long jval_list and returns a long.
     */
    public final static native long tamer_get_state_values(long jthis, tamer_simulator simulator, long jstate, tamer_state state, long jval_list)throws TamerException;
    /**
     * Both of these return an int. tamer_state_goal_eval takes a state pair and no simulator.
     */
    public final static native int tamer_simulation_done(long jthis, tamer_simulator simulator, long jstate, tamer_state state)throws TamerException;
    public final static native int tamer_state_goal_eval(long jthis, tamer_state state)throws TamerException;
    /**
     * Reward is a double computed from two state pairs, src_state and dst_state, given in that
     * order.
     */
    public final static native  double tamer_simulation_reward(long jthis, tamer_simulator simulator, long jsrc_state, tamer_state src_state, long jdst_state, tamer_state dst_state)throws TamerException;
    public final static native double tamer_get_heuristic_value(long jthis, tamer_simulator simulator, long jstate, tamer_state state)throws TamerException;
    /**
     * The applicable and running checks take a state pair and a long index. The never-applicable
     * check takes only the index.
     */
    public final static native int tamer_simulation_is_action_applicable(long jthis, tamer_simulator simulator, long jstate, tamer_state state, long jidx)throws TamerException;
    public final static native int tamer_simulation_is_action_never_applicable(long jthis, tamer_simulator simulator, long jidx)throws TamerException;
    public final static native int tamer_simulation_is_action_running(long jthis, tamer_simulator simulator, long jstate, tamer_state state, long jidx)throws TamerException;
    /**
     * Takes only the simulator pair and returns an int.
     */
    public final static native int tamer_simulator_reset(long jthis, tamer_simulator simulator)throws TamerException;

    /**
     * The ftp variant takes a String and two longs, while the smt variant takes a String and an
     * int goal_idx. Both return an int.
     */
    public final static native int tamer_simulator_dump_memory_from_a_ftp_run(long jthis, tamer_simulator simulator, String arg1, long jmemo_state, long jmemo_step)throws TamerException;
    public final static native int tamer_simulator_dump_memory_from_a_smt_run(long jthis, tamer_simulator simulator, String arg1, int goal_idx)throws TamerException;
    /**
     * There is one next call for each of the eight iterator wrapper types in the groups above.
     * Each takes only its iterator pair and returns a long.
     */
    public final static native  long tamer_action_iter_next(long jaction_iter, tamer_action_iter action_iter)throws TamerException;
    public final static native  long tamer_fluent_iter_next(long jfluent_iter, tamer_fluent_iter fluent_iter)throws TamerException;
    public final static native long tamer_constant_iter_next(long jconstant_iter, tamer_constant_iter constant_iter)throws TamerException;
    public final static native long tamer_expr_iter_next(long jexpr_iter, tamer_expr_iter expr_iter)throws TamerException;
    public final static native long tamer_param_iter_next(long jparam_iter, tamer_param_iter param_iter)throws TamerException;
    public final static native long tamer_instance_iter_next(long jinstance_iter, tamer_instance_iter instance_iter)throws TamerException;
    public final static native long tamer_ttplan_step_iter_next(long jttplan_step_iter, tamer_ttplan_step_iter ttplan_step_iter)throws TamerException;
    public final static native long tamer_potplan_step_iter_next(long jpotplan_step_iter, tamer_potplan_step_iter potplan_step_iter)throws TamerException;

}
