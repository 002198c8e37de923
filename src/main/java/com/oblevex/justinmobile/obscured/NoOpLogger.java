/*
 * Logger whose methods are all empty, so any message or throwable passed to it is dropped.
 */
package com.oblevex.justinmobile.obscured;

public class NoOpLogger implements Logger {
	@Override
	public void warn(String msg) {}

	@Override
	public void warn(String msg, Throwable t) {}

	@Override
	public void info(String msg) {}

	@Override
	public void debug(String msg) {}

	@Override
	public void debug(String msg, Throwable t) {}

	@Override
	public void error(String msg) {}
}
