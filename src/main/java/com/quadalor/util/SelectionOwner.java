package com.quadalor.util;

/**
 * 选中状态的持有者
 */
public interface SelectionOwner {
}
