package unnamed;

import com.baidu.video.download.task.state.ListState;
import com.baidu.video.download.task.state.ListStateChanger;

import java.util.Iterator;

/**
 * Holds three ListState objects over one task host and switches which one is current.
 */
public final class TaskStateMachine
  implements ListStateChanger
{
  private TaskManager taskHost = null;
  private BatchOperateState regularState = null;
  private PlayingState playState = null;
  public BatchPauseState pauseState = null;
  public ListState currentState = null;
  
  public TaskStateMachine(TaskManager taskHost)
  {
    this.taskHost = taskHost;
    this.regularState = new BatchOperateState(this.taskHost, this);
    this.playState = new PlayingState(this.taskHost, this);
    this.pauseState = new BatchPauseState(this.taskHost, this);
    // A new machine always starts in the regular state.
    this.currentState = this.regularState;
  }
  
  @Override
  public final void changeState(ListStateChanger.Type stateType)
  {
    switch (stateType)
    {
      case ePlay:
        this.currentState = this.playState;
        // Entering play forgets the tasks the pause state had paused.
        this.pauseState.selection.clear();
        break;
        
      case ePause:
        this.currentState = this.pauseState;
        // Entering pause forgets the tasks paused for playback.
        this.playState.selection.clear();
        break;
        
      case eRegular:
        this.currentState = this.regularState;
        // Back in the regular state, neither set of paused tasks is kept.
        this.playState.selection.clear();
        this.pauseState.selection.clear();
        break;

      default:
        break;
    }
  }
  
  /**
   * Adds and removals always go through the play state, whatever state is current.
   */
  public final void addTask(DownloadTask2 paramDownloadTask)
  {
    this.playState.selection.add(paramDownloadTask);
  }
  
  public final void removeTask(DownloadTask2 paramDownloadTask)
  {
    this.playState.selection.remove(paramDownloadTask);
  }
  
  /**
   * Pauses all through the pause state only when at least one task has status 1 or 5; with no such
   * task, or no tasks at all, nothing happens.
   */
  public final void refreshState()
  {
    Iterator localIterator = this.taskHost.getTasks().iterator();
    DownloadTask2 task = null; 
    
    boolean bool = false;
    while (localIterator.hasNext())
    {
      task = (DownloadTask2)localIterator.next();
      if ((task.state == 1) || (task.state == 5))
      {
        bool = true;
        break;
      }
    }
    if (bool) {
      this.pauseState.pauseAll();
    }
  }
}
