/* SWIG interface of jtamer: from it and stubs/tamer/tamer.h the build makes the module class
   jtamer and the JNI glue (libjtamer.so). The proxies and jtamerJNI are the committed ones. */
%module jtamer

%{
#include <string>
#include <vector>
#include <exception>
#include "tamer.h"

/* The elements of a java.util.List, each read through its public getCPtr(). */
template <class T> static std::vector<T> tamer_list(JNIEnv *jenv, jobject list) {
  std::vector<T> items;
  if (!list) return items;
  jclass list_class = jenv->FindClass("java/util/List");
  jmethodID size = jenv->GetMethodID(list_class, "size", "()I");
  jmethodID get = jenv->GetMethodID(list_class, "get", "(I)Ljava/lang/Object;");
  jint n = jenv->CallIntMethod(list, size);
  for (jint i = 0; i < n; i++) {
    jobject item = jenv->CallObjectMethod(list, get, i);
    jlong ptr = 0;
    if (item) {
      jmethodID cptr = jenv->GetMethodID(jenv->GetObjectClass(item), "getCPtr", "()J");
      ptr = jenv->CallLongMethod(item, cptr);
      jenv->DeleteLocalRef(item);
    }
    items.push_back(ptr ? *(T *)(intptr_t)ptr : T());
  }
  return items;
}
%}

%pragma(java) jniclassimports="import java.util.List;"
%pragma(java) moduleimports="import java.util.List;"

%javaexception("jtamer.TamerException") {
  try {
    $action
  } catch (std::exception &e) {
    jenv->ThrowNew(jenv->FindClass("eu/lanvolia/jtamer/jtamer$TamerException"), e.what());
    return $null;
  }
}

/* String[] as const char ** */
%typemap(jni) const char ** "jobjectArray"
%typemap(jtype) const char ** "String[]"
%typemap(jstype) const char ** "String[]"
%typemap(javain) const char ** "$javainput"
%typemap(in) const char ** (std::vector<std::string> strings, std::vector<const char *> ptrs) {
  jsize n = $input ? jenv->GetArrayLength($input) : 0;
  for (jsize i = 0; i < n; i++) {
    jstring s = (jstring)jenv->GetObjectArrayElement($input, i);
    const char *c = s ? jenv->GetStringUTFChars(s, 0) : 0;
    strings.push_back(c ? c : "");
    if (c) jenv->ReleaseStringUTFChars(s, c);
  }
  for (size_t i = 0; i < strings.size(); i++) ptrs.push_back(strings[i].c_str());
  $1 = ($1_ltype)ptrs.data();
}

/* List<T> as T * */
%define TAMER_LIST(T)
%typemap(jni) T *LIST "jobject"
%typemap(jtype) T *LIST "List<T>"
%typemap(jstype) T *LIST "List<T>"
%typemap(javain) T *LIST "$javainput"
%typemap(in) T *LIST (std::vector<T> items) {
  items = tamer_list<T>(jenv, $input);
  $1 = items.data();
}
%enddef
TAMER_LIST(tamer_action) TAMER_LIST(tamer_fluent) TAMER_LIST(tamer_constant)
TAMER_LIST(tamer_instance) TAMER_LIST(tamer_type) TAMER_LIST(tamer_expr) TAMER_LIST(tamer_param)
TAMER_LIST(tamer_function_value)
%apply tamer_action *LIST { tamer_action *actions };
%apply tamer_fluent *LIST { tamer_fluent *fluents };
%apply tamer_constant *LIST { tamer_constant *constants };
%apply tamer_instance *LIST { tamer_instance *instances, tamer_instance *objects };
%apply tamer_type *LIST { tamer_type *types };
%apply tamer_expr *LIST { tamer_expr *exprs, tamer_expr *args, tamer_expr *params };
%apply tamer_param *LIST { tamer_param *params };
%apply tamer_function_value *LIST { tamer_function_value *values };

/* The natives whose names start with _: SWIG's method stays private, the public one below
   passes each list's size as its count. */
%define TAMER_HIDDEN(F)
%rename(_ ## F) F;
%javamethodmodifiers F "private";
%enddef
TAMER_HIDDEN(tamer_problem_new) TAMER_HIDDEN(tamer_fluent_new) TAMER_HIDDEN(tamer_constant_new)
TAMER_HIDDEN(tamer_constant_field_new) TAMER_HIDDEN(tamer_function_value_add_assignment)
TAMER_HIDDEN(tamer_action_new) TAMER_HIDDEN(tamer_expr_make_functional_apply)
TAMER_HIDDEN(tamer_function_value_get_assignmet) TAMER_HIDDEN(tamer_ttplan_step_new)
TAMER_HIDDEN(tamer_ttplan_step_new_object_action) TAMER_HIDDEN(tamer_potplan_add_step)
TAMER_HIDDEN(tamer_potplan_add_step_object_action)

%pragma(java) modulecode=%{
  /** Thrown when the native library refuses a call; the message says why. */
  public static class TamerException extends RuntimeException {
    public TamerException(String message) {
      super(message);
    }
  }

  public static tamer_problem tamer_problem_new(tamer_env env, List<tamer_action> actions, List<tamer_fluent> fluents, List<tamer_constant> constants, List<tamer_instance> instances, List<tamer_type> types, List<tamer_expr> exprs) {
    return _tamer_problem_new(env, actions, actions.size(), fluents, fluents.size(), constants, constants.size(), instances, instances.size(), types, types.size(), exprs, exprs.size());
  }

  public static tamer_fluent tamer_fluent_new(tamer_env env, String name, tamer_type type, String[] names, List<tamer_param> params) {
    return _tamer_fluent_new(env, name, type, names, names.length, params, params.size());
  }

  public static tamer_constant tamer_constant_new(tamer_env env, String name, tamer_type type, String[] names, List<tamer_param> params, tamer_function_value value) {
    return _tamer_constant_new(env, name, type, names, names.length, params, params.size(), value);
  }

  public static tamer_constant tamer_constant_field_new(tamer_env env, String name, tamer_type type, String[] names, List<tamer_param> params, List<tamer_instance> objects, List<tamer_function_value> values) {
    if (objects.size() != values.size())
      throw new TamerException(objects.size() + " objects given for " + values.size() + " values");
    return _tamer_constant_field_new(env, name, type, names, names.length, params, params.size(), objects, values, values.size());
  }

  public static int tamer_function_value_add_assignment(tamer_function_value fv, List<tamer_expr> args, tamer_expr value) {
    return _tamer_function_value_add_assignment(fv, args, args.size(), value);
  }

  public static tamer_expr tamer_function_value_get_assignmet(tamer_function_value fv, List<tamer_expr> args) {
    return _tamer_function_value_get_assignmet(fv, args, args.size());
  }

  public static tamer_action tamer_action_new(tamer_env env, String name, String[] names, List<tamer_param> params, List<tamer_expr> exprs) {
    return _tamer_action_new(env, name, names, names.length, params, params.size(), exprs, exprs.size());
  }

  public static tamer_expr tamer_expr_make_functional_apply(tamer_env env, tamer_expr function, List<tamer_expr> args) {
    return _tamer_expr_make_functional_apply(env, function, args, args.size());
  }

  public static tamer_ttplan_step tamer_ttplan_step_new(String start, tamer_action action, List<tamer_expr> params, String duration, tamer_expr post_condition) {
    return _tamer_ttplan_step_new(start, action, params, params.size(), duration, post_condition);
  }

  public static tamer_ttplan_step tamer_ttplan_step_new_object_action(String start, tamer_action action, List<tamer_expr> params, String duration, tamer_expr post_condition, tamer_instance object) {
    return _tamer_ttplan_step_new_object_action(start, action, params, params.size(), duration, post_condition, object);
  }

  public static tamer_potplan_step tamer_potplan_add_step(tamer_potplan plan, String delay, tamer_action action, List<tamer_expr> params, String duration, tamer_expr post_condition) {
    return _tamer_potplan_add_step(plan, delay, action, params, params.size(), duration, post_condition);
  }

  public static tamer_potplan_step tamer_potplan_add_step_object_action(tamer_potplan plan, String delay, tamer_action action, List<tamer_expr> params, String duration, tamer_expr post_condition, tamer_instance object) {
    return _tamer_potplan_add_step_object_action(plan, delay, action, params, params.size(), duration, post_condition, object);
  }
%}

%include "tamer.h"
