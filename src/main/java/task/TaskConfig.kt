/*
 * The constructor is private, so instances come only from Builder.build.
 */
package task

class TaskConfig private constructor(builder: Builder) {

    class Builder {
        fun build(): TaskConfig = TaskConfig(this)
    }
}
