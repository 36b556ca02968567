/*
 * Receives the raw outcome of one TencentRequestTask on its worker thread: the body, a not-found
 * error, or any other I/O error.
 */
package com.quadalor.weibo.tencentutil;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * http请求的原始结果
 */
public interface ResponseListener {

	void onFileNotFound(FileNotFoundException e);

	void onIOError(IOException e);

	void onResult(String response);
}
