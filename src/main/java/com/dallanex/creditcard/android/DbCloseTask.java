/*
 * Runnable that logs the id of the thread running it and then asks ErrorReporter to close its
 * database.
 */
package com.dallanex.creditcard.android;

final class DbCloseTask implements Runnable
	{
		@Override
		public void run() {
			Logger.logInfo("", "开启子线程" + Thread.currentThread().getId()
					+ "关闭数据库");

			ErrorReporter.closeDatabase();
		}
	}
