/*
 * Small helpers for null checks, validation, scoped resources and equality-guarded callbacks. Each
 * require and assert helper returns the checked value when it passes; otherwise it calls a
 * caller-supplied lambda that returns Nothing and so must throw.
 */
package apdu

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * A new Scope is closed by use whether function returns or throws, and function's result is
 * returned from inside the block.
 */
inline fun <T> useScope(function: Scope.() -> T): T {
    Scope().use {
        return it.function()
    }
}

fun isNull(t: Any?): Boolean {
    return t === null
}

@OptIn(ExperimentalContracts::class)
fun isNotNull(t: Any?): Boolean {
    contract {
        returns(true) implies (t !== null)
    }
    return t !== null
}

/**
 * Only a Boolean equal to true is returned; false or any non-Boolean value goes to
 * supplyException.
 */
inline fun <reified T> requireTrue(target: T, supplyException: () -> Nothing): T {
    if (target is Boolean) {
        if (target) {
            return target
        } else {
            supplyException()
        }
    } else {
        supplyException()
    }
}

fun requireCondition(condition: Boolean, supplyException: () -> Nothing): Boolean {
    if (!condition) {
        supplyException()
    }
    return condition
}

inline fun <reified T : Any> reifiedTypeName(): String {
    return T::class.java.name
}

// Feeds every value produced by [gen] to [sink] until [gen] returns null.
inline fun <T : Any> forEachGenerated(crossinline gen: () -> T?, sink: T.() -> Unit) {
    generateSequence { gen() }.forEach { sink(it) }
}

fun Any.simpleNameOf(): String {
    return javaClass.simpleName
}

fun CharSequence?.isNullOrEmpty(): Boolean {
    return this == null || this.length == 0
}

/**
 * Null or a value failing criterion reaches supplyException, so a returned value is never null;
 * the default criterion accepts any non-null value.
 */
inline fun <T> requireMatchOrElse(target: T?, criterion: T.() -> Boolean = { true }, supplyException: () -> Nothing): T? {
    if (target != null) {
        if (criterion(target)) {
            return target
        } else {
            supplyException()
        }
    } else {
        supplyException()
    }
}

inline fun <T> T?.requireNonNullMatch(criterion: T.() -> Boolean = { true }, supplyException: () -> Nothing): T? {
    if (this != null) {
        if (criterion(this)) {
            return this
        } else {
            supplyException()
        }
    } else {
        supplyException()
    }
}

fun assertTrue(supplyValue: () -> Boolean, supplyException: () -> Nothing): Boolean {
    val value = supplyValue()
    if (value) {
        return value
    } else {
        supplyException()
    }
}

/**
 * Both values must be non-null and pass criterion(left, right) before becoming a Pair.
 */
inline fun <T, U> requirePair(left: T?, right: U?, criterion: T.(U) -> Boolean = { true }, supplyException: () -> Nothing): Pair<T, U> {
    if (left != null) {
        if (right != null) {
            if (criterion(left, right)) {
                return left to right
            } else {
                supplyException()
            }
        } else {
            supplyException()
        }
    } else {
        supplyException()
    }
}


@Suppress("UNCHECKED_CAST")
inline fun <T, U : T> T.invokeIfEqual(that: U, sink: U.() -> Unit) {
    // When equals holds, the receiver is passed to sink as U through an unchecked cast.
    if (this@invokeIfEqual == that) {
        sink(this@invokeIfEqual as U)
    }
}

inline fun <T, U : T> T.invokeIfNotEqual(that: U, sink: T.() -> Unit) {
    if (this@invokeIfNotEqual != that) {
        sink(this@invokeIfNotEqual)
    }
}

/**
 * An empty values array gives false.
 */
inline fun <reified T> T.containsValue(vararg values: T): Boolean {
    return values.contains(this)
}

inline fun <reified T> T.singletonList(): Iterable<T> {
    return listOf(this@singletonList)
}
