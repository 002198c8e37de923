package com.oblevex.justinmobile.obscured;

/**
 * Mutable pair: decode reassigns second after construction.
 */
public class MutablePair<T1, T2> {
	public T1 first;
	public T2 second;

	/**
	 * Constructor for a Pair.
	 *
	 * @param first  the first object in the Pair
	 * @param second the second object in the pair
	 */
	public MutablePair(T1 first, T2 second) {
		this.first = first;
		this.second = second;
	}
}
