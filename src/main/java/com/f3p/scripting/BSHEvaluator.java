/*
 * Runs BeanShell scripts against named variables and reduces each result to a boolean. The
 * constructor seeds one interpreter from the map, put adds or replaces variables, and eval runs
 * scripts in that same interpreter.
 */
package com.f3p.scripting;

import bsh.EvalError;
import bsh.Interpreter;

import java.util.Map;

public class BSHEvaluator {

    private Interpreter m_interpreter = null;

    /**
     * A null map leaves no preset variables; otherwise each key becomes a variable name.
     */
    public BSHEvaluator(Map<String,Object> parms) throws EvalError {
        m_interpreter = new Interpreter();
        if (parms != null) {
            for (String key : parms.keySet()) {
                m_interpreter.set(key, parms.get(key));
            }
        }
    }

    public void put(String sTitle, Object oVal) throws EvalError {
        m_interpreter.set(sTitle, oVal);
    }

    // Evaluates the script and converts its result to a boolean: booleans as-is,
    // numbers true when non-zero, strings true when non-empty, anything else false.
    public boolean eval(String sScript) throws EvalError {
        Object oRet = m_interpreter.eval(sScript);
        if (oRet== null) {
            return false;
        } else if (oRet instanceof Boolean) {
            return ((Boolean)oRet).booleanValue();
        } else if (oRet instanceof Number) {
            // intValue truncates, so 0.5 counts as false and 1.5 as true.
            if (((Number)oRet).intValue() != 0) {
                return true;
            }
            return false;
        } else if (oRet instanceof String) {
            if (((String)oRet).length() > 0) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

}
