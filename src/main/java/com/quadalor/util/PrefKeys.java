package com.quadalor.util;

/**
 * 联系人列表的固定项名称：即 AppConfig 中的同名字段
 */
public class PrefKeys extends AppConfig {
}
