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
  private RegularState regularState = null;
  private PlayState playState = null;
  public PauseState pauseState = null;
  public ListState currentState = null;
  
  public TaskStateMachine(TaskManager taskHost)
  {
    this.taskHost = taskHost;
    this.regularState = new RegularState(this.taskHost, this);
    this.playState = new PlayState(this.taskHost, this);
    this.pauseState = new PauseState(this.taskHost, this);
    // A new machine always starts in the regular state.
    this.currentState = this.regularState;
  }
  
  @Override
  public final void changeState(ListStateChanger.Type stateType)
  {
    // The getClass().getName() calls have no effect on state.
    getClass().getName();
    switch (stateType)
    {
      case ePlay:
        getClass().getName();
        this.currentState = this.playState;
        // Entering play resets tasks through the pause state's host; since every state shares this
        // machine's host, this is the same reset on the same tasks.
        this.pauseState.taskHost.resetTasks();
        break;
        
      case ePause:
        getClass().getName();
        this.currentState = this.pauseState;
        // Entering pause resets tasks through the play state's host, which is again the shared
        // host.
        this.playState.taskHost.resetTasks();
        break;
        
      case eRegular:
        getClass().getName();
        this.currentState = this.regularState;
        // Regular resets the shared host twice, once through each state.
        this.playState.taskHost.resetTasks();
        this.pauseState.taskHost.resetTasks();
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
    this.playState.addTask(paramDownloadTask);
  }
  
  public final void removeTask(DownloadTask2 paramDownloadTask)
  {
    this.playState.removeTask(paramDownloadTask);
  }
  
  /**
   * Calls the pause state's onRefresh only when at least one task has status 1 or 5; with no such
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
      if ((task.status == 1) || (task.status == 5))
      {
        bool = true;
        break;
      }
    }
    if (bool) {
      this.pauseState.onRefresh();
    }
  }
}
