/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.solrofen.wenlingsmk.function.event;

public class GoServiceEvent {
}
