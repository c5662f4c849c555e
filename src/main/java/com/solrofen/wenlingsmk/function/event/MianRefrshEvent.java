/*
 * Declares a class holding no state, with only an empty constructor.
 */
package com.solrofen.wenlingsmk.function.event;

public class MianRefrshEvent {

    public MianRefrshEvent(){

    }

}
