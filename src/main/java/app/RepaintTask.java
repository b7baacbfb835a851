/*
 * Timer task whose run() asks the held WelcomeCanvas to repaint, once per timer firing.
 */
package app;

import java.util.TimerTask;

        final class RepaintTask extends TimerTask {
        private WelcomeCanvas screen;
        public RepaintTask(WelcomeCanvas screen) {
            this.screen = screen;
        }

        public void run() {
            // repaint() only queues a paint request, and the canvas draws later on the UI thread.
            screen.repaint();
        }
    }
