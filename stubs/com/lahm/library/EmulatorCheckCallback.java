package com.lahm.library;

/** Stand-in for the EasyProtector library, which no registry serves; written from this library's callers. */
public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
