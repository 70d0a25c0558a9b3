package com.qq.e.comm.managers.setting;

/** A settings holder; only its type is used. */
public class Settings {
}
