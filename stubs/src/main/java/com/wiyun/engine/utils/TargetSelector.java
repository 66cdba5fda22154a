// Stand-in for the WiEngine engine (no drawing): calls "name(type,...)" on a target by reflection.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final Method method;
	private final Object[] args;

	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.args = args == null ? new Object[0] : args.clone();
		int open = selector.indexOf('(');
		String name = open < 0 ? selector : selector.substring(0, open);
		String params = open < 0 ? "" : selector.substring(open + 1, selector.lastIndexOf(')')).trim();
		String[] types = params.isEmpty() ? new String[0] : params.split(",");
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = typeOf(types[i].trim());
		this.method = findMethod(target.getClass(), name, classes);
	}

	private static Class<?> typeOf(String name) {
		switch (name) {
		case "float": return float.class;
		case "int": return int.class;
		case "boolean": return boolean.class;
		default: throw new IllegalArgumentException("unsupported parameter type " + name);
		}
	}

	/** A public method, else a declared one of the class or its superclasses; the class itself may be non-public. */
	private static Method findMethod(Class<?> c, String name, Class<?>[] types) {
		Method m = null;
		try {
			m = c.getMethod(name, types);
		} catch (NoSuchMethodException e) {
			for (Class<?> k = c; k != null && m == null; k = k.getSuperclass()) {
				try {
					m = k.getDeclaredMethod(name, types);
				} catch (NoSuchMethodException ignored) {
				}
			}
			if (m == null)
				throw new IllegalArgumentException("no method " + name + " in " + c.getName());
		}
		m.setAccessible(true);
		return m;
	}

	public void setArgument(int index, Object value) {
		args[index] = value;
	}

	/** Calls the method with the stored arguments, passing on what it throws. */
	public void invoke() {
		try {
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
