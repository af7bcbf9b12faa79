package com.dallanex.creditcard.android;

final class DbCloseTask implements Runnable
	{
		@Override
		public void run() {
			DebugLog.log("", "开启子线程" + Thread.currentThread().getId()
					+ "关闭数据库");

			ErrorReporter.closeDatabase();
		}
	}
