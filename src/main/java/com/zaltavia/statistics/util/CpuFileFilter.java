/*
 * Accepts files named cpu followed by exactly one digit, cpu0 to cpu9; names such as cpu10 or
 * cpufreq are rejected.
 */
package com.zaltavia.statistics.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class CpuFileFilter implements FileFilter
{
    @Override
    public boolean accept(File paramFile)
    {
        if(!Pattern.matches("cpu[0-9]",paramFile.getName())){
            return false;
        }

        return true;

    }
}
