/*
 * Four-valued answer to whether a qualifier holds: always, unknown, maybe or never.
 */
package jc.lib.javax.lang.annotation.meta;

public enum When {
	ALWAYS,
	UNKNOWN,
	MAYBE,
	NEVER;
}
