/*
 * Runs a mesh extraction in the background on a worker pool and hands the result back to a caller
 * that keeps polling run(). run() submits an ExtractTask wrapping an ExtractionCallable. Under the
 * shared lock, that callable calls the subclass's launchExtration with a ProgressIndicator that
 * records whether geometry or data changed. When the task ends, done() schedules the one-shot
 * sensor whose callback is updateNode, and a later run() collects the result with get(). The
 * filter time stamp stored at submission decides whether a new extraction replaces the current
 * one.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.sensors.SoOneShotSensor;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.DoubleScalarSet;
import unnamed.WorkerPool;

public abstract class MxExtractionThread<T>
{



    /**
     * Holds the extraction in flight, or one that has finished but not been collected; it is null
     * before the first submission, after run() takes a result, and after reset().
     */
    private MxExtractionThread<T>.ExtractTask task = null;
    /**
     * Built in the constructor with updateNode as its callback, so schedule() leads to an
     * updateNode call.
     */
    private SoOneShotSensor sensor;


	/**
	 * Held by ExtractionCallable.call for the whole extraction and result preparation, so two
	 * tasks of one instance never run launchExtration or cloneExtractedMesh at the same time, even
	 * while a cancelled task is still running.
	 */
	private Lock lock = new ReentrantLock();

	public void scheduleUpdateSensor() {

        sensor.schedule();

    }

	public abstract ExtractionResults launchExtration(
			MxExtractionThread<T>.ProgressIndicator progressIndicator,
			MiCellFilter filter, MiDataSet dataSet,
			long[] begin, long[] end) throws Exception;

    /**
     * Filter time stamp taken at submission, or -1 for a null filter or after reset(). With a null
     * filter both sides of the test in run() are -1, so only forceUpdate resubmits.
     */
    private long lastTimeStamp = -1;

	public abstract void updateNode();

	class ExtractionInputs {
		public MiCellFilter filter = null;
		public MiDataSet dataSet = null;
		public MiExtractorCallback callback = null;
		public long[] begin = null;
		public long[] end = null;
	}

	class ExtractionResults {
		public T mesh = null;
		public MeXScalardSetI scalars = null;
	}

	/**
	 * Notes in beginCallback whether coordinates or topology (geometryChanged) or data
	 * (dataChanged) are about to change, then forwards both callbacks to the delegate when one is
	 * given. The flags only go from false to true here.
	 */
	class ProgressIndicator implements MiExtractorCallback {
		public boolean geometryChanged;
		public boolean dataChanged;

		private MiExtractorCallback delegate;

		@Override
		public void endCallback(boolean xyz, boolean topo, boolean data) {
			if (delegate != null)
				delegate.endCallback(xyz, topo, data);
		}

		@Override
		public void beginCallback(boolean xyz, boolean topo, boolean data) {

			if (xyz || topo)
				geometryChanged = true;
			if (data)
				dataChanged = true;

			if (delegate != null)
				delegate.beginCallback(xyz, topo, data);
		}

		public ProgressIndicator(MiExtractorCallback delegate){
			this.delegate = delegate;
			geometryChanged = false;
			dataChanged = false;
		}
	}

	class ExtractionCallable implements Callable<ExtractionResults> {

		private ExtractionInputs inputs;

		public boolean isUpdateNeeded() {
			return indicator.geometryChanged || indicator.dataChanged;
		}

		private ProgressIndicator indicator;
		public ExtractionCallable(ExtractionInputs inputs) {
			super();
			this.inputs = inputs;

			indicator = new ProgressIndicator(inputs.callback);
		}
		/**
		 * A null mesh or scalars field in the returned result means that part did not change. The
		 * scalars are rebuilt as a new DoubleScalarSet, so the extracted set must be a
		 * DoubleScalarSet or the cast throws.
		 */
		@Override
		public ExtractionResults call() throws Exception {
			ExtractionResults ret = null;
			try {
 				lock.lock();
					ret = launchExtration(indicator, 
							inputs.filter, inputs.dataSet, inputs.begin, inputs.end);
					if (indicator.geometryChanged)
						ret.mesh = cloneExtractedMesh();
					else
						ret.mesh = null;// no need to change geometry
					if (indicator.dataChanged)
                        ret.scalars = new DoubleScalarSet((DoubleScalarSet) ret.scalars);
					else
						ret.scalars = null;// no need to change scalars
			} catch (CancellationException e) {
				// Clearing both flags on cancellation stops done() from scheduling an update, and
				// null is returned.
				indicator.geometryChanged = false;
				indicator.dataChanged = false;
			} finally {
				lock.unlock();
			}

			return ret;
		}
	}


	public abstract T cloneExtractedMesh();

	private class ExtractTask extends FutureTask<ExtractionResults> {

		private ExtractionCallable callable;

		public ExtractTask(ExtractionCallable callable) {
			super(callable);
			this.callable = callable;
		}

		/**
		 * FutureTask calls done() when the task completes, fails or is cancelled; an extraction
		 * that changed nothing triggers no updateNode.
		 */
		@Override
		public void done() {

			// Relaunch sensor to trigger updates if needed
			if (callable.isUpdateNeeded()) {
				scheduleUpdateSensor();
			}
		}
	}

	public MxExtractionThread() {
		Runnable updater = () -> updateNode();
		sensor = new SoOneShotSensor(updater);

	}

	/**
	 * The time stamp is recorded before submission so run() can tell whether the filter changed
	 * since this task started.
	 */
	private void submitExtraction(ExtractionInputs inputs) {

		lastTimeStamp = (inputs.filter != null) ? inputs.filter.getTimeStamp() : -1;

		ExtractionCallable ex = new ExtractionCallable(inputs);
		task = new ExtractTask(ex);
		WorkerPool.executor.submit(task);
	}

	/**
	 * cancel(true) may interrupt the worker; clearing task and lastTimeStamp makes the next run()
	 * submit a fresh extraction.
	 */
	public void reset() {
		if (task != null) {
			task.cancel(true);
		}
		task = null;
		lastTimeStamp = -1;
	}

	/**
	 * Returns null unless a finished result was collected on this call. Example: the first call
	 * submits and returns null. A later call after completion returns the result and clears task.
	 * If the time stamp differs or forceUpdate is set, it resubmits at once; otherwise the
	 * following call submits because task is null.
	 */
	public ExtractionResults run(ExtractionInputs inputs, boolean forceUpdate) throws Exception {
		ExtractionResults ret = null;
		if (task == null) {
			submitExtraction(inputs);
		} else {
			if (task.isDone()) {
				try {
					ret = task.get();// get result

				} catch (Exception e) {
					throw (e);
				}finally {
					// task is cleared even when get() throws, e.g. a CancellationException or an
					// ExecutionException wrapping the extraction's failure.
					task = null;
				}
			}
			long currentTimeStamp = (inputs.filter != null) ? inputs.filter.getTimeStamp() : -1;
			
			if (currentTimeStamp != lastTimeStamp || forceUpdate) {
				// Non-null only while the task is still running; it is cancelled before its
				// replacement is submitted.
				if (task != null) {
					task.cancel(true);
				}
				submitExtraction(inputs);
			}

		}
		return ret;
	}


}
