/*
 * Declares an empty final class that holds no members and no behaviour.
 */
package com.talnero.easysdk.device;

final public class EmptyStub8 {
}
