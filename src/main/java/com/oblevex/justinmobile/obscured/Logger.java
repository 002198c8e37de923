/*
 * Logging interface with warn, info, debug and error levels; warn and debug also take a Throwable.
 */
package com.oblevex.justinmobile.obscured;

public interface Logger {
	public void warn(String msg);
	public void warn(String msg, Throwable t);

	public void info(String msg);

	public void debug(String msg);
	public void debug(String msg, Throwable t);

	public void error(String msg);
}
