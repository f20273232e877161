package com.syvavel.red.main;

import java.io.Serializable;

/**
 * 所有数据实体的父类
 */
@SuppressWarnings("serial")
public class BaseBean implements Serializable {
}
