/*
 * Declares no members, so only its type name carries any meaning.
 */
package com.example.bandReader;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MyApplication_ComponentTreeDeps {
}
