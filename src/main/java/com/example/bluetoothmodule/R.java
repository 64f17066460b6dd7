package com.example.bluetoothmodule;

public final class R {

    private R() {
    }
}
