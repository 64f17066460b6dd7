/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.example.blindhelppoints;

public final class MyApp_ComponentTreeDeps {}
