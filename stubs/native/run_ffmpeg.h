/*
 * Shared by the native stand-ins libvideo-to-mp3 and libvideo-trimmer (not a library itself):
 * runs Debian's ffmpeg program with a whole command line and waits for it.
 */
#ifndef RUN_FFMPEG_H
#define RUN_FFMPEG_H

#include <errno.h>
#include <fcntl.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

/*
 * Runs argv (argv[0] is "ffmpeg", NULL-terminated) with fork/execvp and waits for it.
 * Its stdin is /dev/null, so ffmpeg never waits for keys or an answer on the JVM's stdin, and its
 * stdout goes to stderr, so it cannot mix into the JVM's stdout. Returns 1 when ffmpeg exited
 * with status 0, else 0.
 */
static int run_ffmpeg(char *const argv[])
{
	pid_t pid = fork();
	if (pid < 0)
		return 0;
	if (pid == 0) {
		int fd = open("/dev/null", O_RDONLY);
		if (fd >= 0) {
			dup2(fd, 0);
			if (fd > 2)
				close(fd);
		}
		dup2(2, 1);
		execvp(argv[0], argv);
		_exit(127);
	}
	int status;
	while (waitpid(pid, &status, 0) < 0) {
		if (errno != EINTR)
			return 0;
	}
	return WIFEXITED(status) && WEXITSTATUS(status) == 0;
}

#endif
