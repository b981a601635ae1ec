/*
 * An unchangeable pair of available and total memory. Only code in this package builds it, and
 * MemoryUtils fills it with ActivityManager's bytes divided by 1024.
 */
package co.implus.implus_base.helper.memory;

/**
 * The device's memory at one moment, in kilobytes.
 */
public class MemoryInfo {

    private final long availableMemory;
    private final long totalMemory;

    MemoryInfo(long availableMemory, long totalMemory) {
        this.availableMemory = availableMemory;
        this.totalMemory = totalMemory;
    }

    public long getAvailableMemory() {
        return availableMemory;
    }

    public long getTotalMemory() {
        return totalMemory;
    }
}
