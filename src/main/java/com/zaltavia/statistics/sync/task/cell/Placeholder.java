package com.zaltavia.statistics.sync.task.cell;

/**
 * Empty class with no members.
 */
class Placeholder {
}
