/*
 * Nesting states: empty or nonempty array, object and document, a dangling name, or closed.
 */
package com.google.b.a;

enum c_2 {
    EMPTY_ARRAY,
    NONEMPTY_ARRAY,
    EMPTY_OBJECT,
    DANGLING_NAME,
    NONEMPTY_OBJECT,
    EMPTY_DOCUMENT,
    NONEMPTY_DOCUMENT,
    CLOSED,
    ;
}
