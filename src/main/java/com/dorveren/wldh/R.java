package com.dorveren.wldh;

public final class R {}
